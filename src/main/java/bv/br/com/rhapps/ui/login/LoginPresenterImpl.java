/*
 * Checks a login request, sends it encrypted, and turns the reply into a saved session. login
 * checks the registration and then the CPF in a fixed order and stops at the first failure with a
 * message and a field mark, then checks connectivity. The view serializes the credentials, they
 * are encrypted, and the data manager sends them on the scheduler provider's threads; the
 * subscription is kept in the shared composite disposable. The reply payload is decrypted, parsed
 * into employee data and saved, and only after that is the view told, if it is still attached.
 */
package bv.br.com.rhapps.ui.login;

import bv.br.com.rhapps.R;
import bv.br.com.rhapps.data.DataManager;
import bv.br.com.rhapps.data.remote.model.LoginModels;
import bv.br.com.rhapps.data.remote.model.LoginResponse;
import bv.br.com.rhapps.ui.base.BasePresenter;
import bv.br.com.rhapps.utils.CpfFormatValidator;
import bv.br.com.rhapps.utils.CryptoUtils;
import bv.br.com.rhapps.utils.LoginInputRules;
import bv.br.com.rhapps.utils.rx.SchedulerProvider;

import com.androidnetworking.error.ANError;
import com.evdenor.manager.EvdeNorManager;
import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class LoginPresenterImpl<V extends LoginView> extends BasePresenter<V>
        implements LoginPresenter<V> {

    LoginPresenterImpl(DataManager dataManager,
                       SchedulerProvider schedulerProvider,
                       CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }


    @Override
    public void login(String employeeId, final String cpf) {
        // Normalizing runs before the empty check, so input that normalizes to nothing gets the
        // empty-registration message, not the invalid one.
        employeeId = LoginInputRules.normalizeRegistration(employeeId);

        if (employeeId.isEmpty()) {
            getMvpView().showError(R.string.empty_registration);
            getMvpView().showRegistrationError();
            return;
        }

        if (!LoginInputRules.isValidRegistration(employeeId)) {
            getMvpView().showError(R.string.invalid_registration);
            getMvpView().showRegistrationError();
            return;
        }

        if (cpf == null || cpf.isEmpty()) {
            getMvpView().showCpfError();
            getMvpView().showError(R.string.empty_cpf);
            return;
        }

        // The CPF must pass two checks, a format check and then the input rules. Both failures
        // show the same invalid_cpf message.
        if (!CpfFormatValidator.isValid(cpf)) {
            getMvpView().showError(R.string.invalid_cpf);
            getMvpView().showCpfError();
            return;
        }

        if (!LoginInputRules.isValidCpf(cpf)) {
            getMvpView().showError(R.string.invalid_cpf);
            getMvpView().showCpfError();
            return;
        }

        // Connectivity is checked only after all input is valid, so the user still sees field
        // errors while offline.
        if (!getMvpView().isNetworkConnected()) {
            getMvpView().showError(R.string.connection_error);
            return;
        }

        getMvpView().showLoading();

        // The registration is lowercased only here, after validation, so the validators see the
        // normalized form with its case unchanged.
        LoginModels.LoginCredentials loginCredentials = new LoginModels.LoginCredentials(cpf,
                employeeId.toLowerCase());

        String encrypted = CryptoUtils.encrypt(getMvpView().toJson(loginCredentials));

        getCompositeDisposable().add(getDataManager()
                .login(new LoginModels.LoginPayload(encrypted)).subscribeOn(getSchedulerProvider().getSubscribeScheduler())
                .observeOn(getSchedulerProvider().getObserveScheduler())
                .subscribe(response -> {
                    // Runs on the observe scheduler. The payload is decrypted and read as employee
                    // data with a new Gson instance.
                    String decrypted = CryptoUtils.decrypt(response.getPayload());
                    LoginResponse.EmployeeData data = new Gson()
                            .fromJson(decrypted, LoginResponse.EmployeeData.class);

                    // The pattern gives the abbreviated month, a two-digit day and the year, then
                    // a 12-hour hour and the minutes with no AM/PM marker, all in the device
                    // locale.
                    DateFormat dateFormat = new SimpleDateFormat("MMM dd yyyy, h:mm",
                            Locale.getDefault());

                    getDataManager().setLastLoginDate(dateFormat.format(Calendar.getInstance().getTime()));
                    // the push user id is the CPF without punctuation
                    EvdeNorManager.getInstance(getMvpView().getContext()).setUserId(cpf.replace(".", "").replace("-", ""));

                    // The session is saved before the attachment check, so a login that finishes
                    // after the screen is gone still leaves the user signed in.
                    getDataManager().saveSession(data.getCpf(), data.getEmployeeId(),
                            DataManager.LoggedInMode.LOGGED_IN_MODE_SERVER, data.getName(), data.getEmail(),
                            data.getCompanyCode(), data.isManager(), data.isTimeClock());
                    // When the view has been detached, only the UI steps are skipped.
                    if (!isViewAttached()) {
                        return;
                    }

                    getMvpView().hideLoading();
                    getMvpView().onLoginSuccess();
                }, throwable -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    getMvpView().hideLoading();
                    // Loading is hidden for every failure. Only that error type is passed to
                    // handleApiError; any other shows the default error.
                    if (throwable instanceof ANError) {
                        handleApiError((ANError) throwable);
                    } else {
                        getMvpView().showError(R.string.api_default_error);
                    }
                }));

    }

}
