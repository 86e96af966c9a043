/*
 * Declares the TUser storage operations as abstract methods: single and batch insert, update and
 * delete taking Object, a read of all users and a delete of all users.
 */
package ps.intro.ataneenvip.model.daoModel;

import java.util.List;

import ps.intro.ataneenvip.model.TUser;

public abstract class UserDao {


    public abstract void insert(Object user);

    public abstract void insert(Object... user);

    public abstract void update(Object user);

    public abstract void update(Object... user);

    public abstract void delete(Object user);

    public abstract void delete(Object... user);

    public abstract List<TUser> getAllUser();

    public abstract void DeleteAllUser();

}
