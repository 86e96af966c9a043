package ps.intro.ataneenvip.model;

import java.io.Serializable;

/**
 * A saved profile (table TUser): its name, avatar and password, and the activation code or the
 * activation user name and password it logs in with.
 */
public class TUser implements Serializable
{
    /**
     * The fields are public and also reached through getters and setters. Until they are set, id
     * and type are 0 and the strings are null. Serializable lets a whole profile be put in an
     * Intent or Bundle.
     */
    public int id;
    public String code;
    public String activationUsername;
    public String activationPassword;
    public String name;
    public String password;
    public String avatar;
    public int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getActivationUsername() {
        return activationUsername;
    }

    public void setActivationUsername(String activationUsername) {
        this.activationUsername = activationUsername;
    }

    public String getActivationPassword() {
        return activationPassword;
    }

    public void setActivationPassword(String activationPassword) {
        this.activationPassword = activationPassword;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
