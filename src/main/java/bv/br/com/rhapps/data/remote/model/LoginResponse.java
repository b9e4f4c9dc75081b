/*
 * Parses the login reply, which carries a single string under "payload". EmployeeData describes an
 * employee record whose JSON keys differ from the Java names, such as "nome" filling name and
 * "codempresa" filling companyCode. Nothing in this code converts the payload string into
 * EmployeeData, so how that link is made is not shown here.
 */
package bv.br.com.rhapps.data.remote.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    @Expose
    @SerializedName("payload")
    private String payload;

    public String getPayload() {
        return payload;
    }

    /**
     * A non-static inner class, so every instance is tied to an enclosing LoginResponse object. Of
     * its twelve fields, seven have getters (employeeId, cpf, name, email, manager, companyCode,
     * timeClock). The other five (registrationNumber, company, employmentBond, directorate, login)
     * are read only by equals and hashCode.
     */
    public class EmployeeData {

        @Expose
        @SerializedName("_id")
        private String employeeId;

        @Expose
        @SerializedName("cpf")
        private String cpf;

        @Expose
        @SerializedName("nome")
        private String name;

        @Expose
        @SerializedName("matricula")
        private String registrationNumber;

        @Expose
        @SerializedName("email")
        private String email;

        /**
         * A primitive boolean, so a missing "gestor" key reads as false rather than null. The same
         * holds for timeClock and "ponto".
         */
        @Expose
        @SerializedName("gestor")
        private boolean manager;

        /**
         * The key "codempresa" fills this field; it is the value a caller would pass to
         * setCurrentCodeCompany.
         */
        @Expose
        @SerializedName("codempresa")
        private String companyCode;

        @Expose
        @SerializedName("empresa")
        private String company;

        @Expose
        @SerializedName("vinculo")
        private String employmentBond;

        @Expose
        @SerializedName("ponto")
        private boolean timeClock;

        @Expose
        @SerializedName("diretoria")
        private String directorate;

        @Expose
        @SerializedName("login")
        private String login;

        public String getEmployeeId() {
            return employeeId;
        }

        public String getCpf() {
            return cpf;
        }

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public boolean isManager() {
            return manager;
        }

        public String getCompanyCode() {
            return companyCode;
        }

        public boolean isTimeClock() {
            return timeClock;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // The getClass() test also means an EmployeeData belonging to a different
            // LoginResponse can still be equal, since the enclosing instance is not compared.
            if (o == null || getClass() != o.getClass()) return false;

            EmployeeData that = (EmployeeData) o;

            if (directorate != null ? !directorate.equals(that.directorate) : that.directorate != null)
                return false;
            if (employeeId != null ? !employeeId.equals(that.employeeId) : that.employeeId != null)
                return false;
            if (cpf != null ? !cpf.equals(that.cpf) : that.cpf != null) return false;
            if (login != null ? !login.equals(that.login) : that.login != null) return false;
            if (email != null ? !email.equals(that.email) : that.email != null) return false;
            if (name != null ? !name.equals(that.name) : that.name != null) return false;
            if (registrationNumber != null ? !registrationNumber.equals(that.registrationNumber) : that.registrationNumber != null)
                return false;
            if (company != null ? !company.equals(that.company) : that.company != null)
                return false;
            return employmentBond != null ? employmentBond.equals(that.employmentBond) : that.employmentBond == null;

        }

        @Override
        public int hashCode() {
            // Hashes the same nine fields that equals compares, in a different order, which keeps
            // equal records at equal hashes. Each step is 31*result plus the field's hash or 0 for
            // null, so a record with all nine null hashes to 0.
            int result = name != null ? name.hashCode() : 0;
            result = 31 * result + (employeeId != null ? employeeId.hashCode() : 0);
            result = 31 * result + (login != null ? login.hashCode() : 0);
            result = 31 * result + (registrationNumber != null ? registrationNumber.hashCode() : 0);
            result = 31 * result + (company != null ? company.hashCode() : 0);
            result = 31 * result + (employmentBond != null ? employmentBond.hashCode() : 0);
            result = 31 * result + (directorate != null ? directorate.hashCode() : 0);
            result = 31 * result + (cpf != null ? cpf.hashCode() : 0);
            result = 31 * result + (email != null ? email.hashCode() : 0);
            return result;
        }
    }
}
