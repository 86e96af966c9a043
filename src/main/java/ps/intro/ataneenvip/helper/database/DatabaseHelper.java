/*
 * Declares a Room database with one DAO accessor each for TUser, TFavorite and THistoryMovies, a
 * lazily built shared instance, and a map from entity class to its DAO.
 */
package ps.intro.ataneenvip.helper.database;

import java.util.HashMap;
import java.util.Map;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import ps.intro.ataneenvip.model.TFavorite;
import ps.intro.ataneenvip.model.THistoryMovies;
import ps.intro.ataneenvip.model.TUser;
import ps.intro.ataneenvip.model.daoModel.FavoriteDao;
import ps.intro.ataneenvip.model.daoModel.HistoryDao;
import ps.intro.ataneenvip.model.daoModel.UserDao;

import prefs.AppPreferences;

public abstract class DatabaseHelper extends RoomDatabase{

    public static volatile DatabaseHelper instance;

    public abstract UserDao userDao();

    public abstract FavoriteDao favoriteDao();

    public abstract HistoryDao historyDao();

    /**
     * Synchronized, so concurrent first calls build only one IPTV.db database;
     * AppPreferences.appContext must be set before the first call, and allowMainThreadQueries lets
     * DAO calls run on the UI thread.
     */
    public static synchronized DatabaseHelper getInstance() {
        if (instance == null) {
            instance = Room.databaseBuilder(AppPreferences.appContext, DatabaseHelper.class, "IPTV.db").allowMainThreadQueries().build();
        }
        return instance;
    }

    public Map<Class, Object> daos = new HashMap<>();

    public void populateDaoMap() {
        // Clearing first removes any keys other than the three entity classes before they are
        // added again.
        daos.clear();
        daos.put(TUser.class, userDao());
        daos.put(TFavorite.class, favoriteDao());
        daos.put(THistoryMovies.class, historyDao());
    }

}
