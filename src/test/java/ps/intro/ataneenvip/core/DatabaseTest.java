package ps.intro.ataneenvip.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ps.intro.ataneenvip.TestSupport;
import ps.intro.ataneenvip.helper.database.DatabaseHelper;
import ps.intro.ataneenvip.model.TFavorite;
import ps.intro.ataneenvip.model.daoModel.FavoriteDao;
import ps.intro.ataneenvip.model.THistoryMovies;
import ps.intro.ataneenvip.model.TUser;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Before
    public void setUp() {
        // Clearing the singleton gives each test a database on its own application, and the counts
        // below rely on it starting empty.
        TestSupport.resetSingletons();
    }

    @Test
    public void profilesAreStoredReadAndDeleted() {
        TUser user = new TUser();
        user.setName("Dad");
        user.setCode("4711");
        user.setAvatar("2");
        DatabaseHelper.getInstance().userDao().insert(user);

        assertEquals(1, DatabaseHelper.getInstance().userDao().getAllUser().size());
        TUser stored = DatabaseHelper.getInstance().userDao().getAllUser().get(0);
        assertEquals("Dad", stored.getName());
        assertEquals("4711", stored.getCode());
        // The database assigns the id on insert.
        assertTrue(stored.getId() > 0);

        DatabaseHelper.getInstance().userDao().DeleteAllUser();
        assertTrue(DatabaseHelper.getInstance().userDao().getAllUser().isEmpty());
    }

    @Test
    public void favouritesAreFoundByTypeAndItemAndDeleted() {
        DatabaseHelper.getInstance().favoriteDao().insert(new TFavorite(101, "Movie", "img", "url", TFavorite.TYPE_MOVIE));
        // The same item id is used with another type, because favourites are told apart by type
        // and item id together.
        DatabaseHelper.getInstance().favoriteDao().insert(new TFavorite(101, "Series", "img", "url", TFavorite.TYPE_SERIES));

        assertEquals("Movie", DatabaseHelper.getInstance().favoriteDao().getFavoriteByTypeAndItemId(TFavorite.TYPE_MOVIE, 101).getsTitle());
        // No match gives null rather than an exception.
        assertNull(DatabaseHelper.getInstance().favoriteDao().getFavoriteByTypeAndItemId(TFavorite.TYPE_MOVIE, 102));

        FavoriteDao dao = DatabaseHelper.getInstance().favoriteDao();
        // insert accepts several rows in one call.
        dao.insert(new TFavorite(201, "Channel", "img", "url", TFavorite.TYPE_IPTV), new TFavorite(202, "Channel 2", "img", "url", TFavorite.TYPE_IPTV));
        assertEquals(2, dao.getAllFavoriteByType(TFavorite.TYPE_IPTV).size());

        // Deletes only the movie row for 101. The series row with the same item id must stay.
        DatabaseHelper.getInstance().favoriteDao().DeleteFavoriteByTypeAndItemId(TFavorite.TYPE_MOVIE, 101);
        assertNull(DatabaseHelper.getInstance().favoriteDao().getFavoriteByTypeAndItemId(TFavorite.TYPE_MOVIE, 101));
        assertNotNull(DatabaseHelper.getInstance().favoriteDao().getFavoriteByTypeAndItemId(TFavorite.TYPE_SERIES, 101));
    }

    @Test
    public void historyIsListedByType() {
        DatabaseHelper.getInstance().historyDao().insert(new THistoryMovies(101, "Movie", 1L, "img", "url", THistoryMovies.TYPE_MOVIE));
        DatabaseHelper.getInstance().historyDao().insert(new THistoryMovies(301, "Series", 2L, "img", "url", THistoryMovies.TYPE_SERIES));

        // Only the movie entry is listed for TYPE_MOVIE.
        assertEquals(1, DatabaseHelper.getInstance().historyDao().getAllTHistoryByType(THistoryMovies.TYPE_MOVIE).size());
        assertEquals(301, DatabaseHelper.getInstance().historyDao().getAllTHistoryByType(THistoryMovies.TYPE_SERIES).get(0).getiItemId());
    }
}
