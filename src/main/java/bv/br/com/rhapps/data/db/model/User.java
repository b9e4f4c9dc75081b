package bv.br.com.rhapps.data.db.model;

/**
 * Row of the user table. id stays null until the row is inserted; UserDao then writes the
 * generated rowid back through setId.
 */
public class User {
    private Long id;

    private String name;

    public User(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
