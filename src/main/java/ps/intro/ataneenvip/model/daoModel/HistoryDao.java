/*
 * Declares the same operations as FavoriteDao, but for THistoryMovies records. They are: list by
 * type, fetch and delete by type and item id, delete all, and insert, update and delete taking
 * Object arguments, which an implementation has to cast itself.
 */
package ps.intro.ataneenvip.model.daoModel;

import java.util.List;

import ps.intro.ataneenvip.model.THistoryMovies;

public abstract class HistoryDao {

    public abstract List<THistoryMovies> getAllTHistoryByType(int iType);

    public abstract THistoryMovies getTHistoryByTypeAndItemId(int iType, int iItemId);

    public abstract void DeleteTHistoryByTypeAndItemId(int iType, int iItemId);

    public abstract void insert(Object... history);

    public abstract void insert(Object history);

    public abstract void update(Object... history);

    public abstract void update(Object history);

    public abstract void delete(Object... history);

    public abstract void delete(Object history);

    public abstract void DeleteAllTHistory();
}
