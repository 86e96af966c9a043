package ps.intro.ataneenvip.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.codemybrainsout.ratingdialog.RatingDialog;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import base.LoginDialog;
import portal.PortalServer;
import prefs.AppPreferences;
import ps.intro.ataneenvip.R;
import ps.intro.ataneenvip.PortalTestCase;
import ps.intro.ataneenvip.TestSupport;

/** What the details tests share: the stand-in, a started screen, list rows and the comment dialogs. */
public abstract class DetailsTestSupport extends PortalTestCase {


    @Before
    public void setUp() {
        // Every details test starts from a saved login.
        TestSupport.putSavedLogin();
    }

    /** Starts the screen and waits until its content shows. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Content comes from the server, so the screen is polled until ll_main is visible.
        TestSupport.waitUntil(() -> activity.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE);
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int count(Activity activity, int listId) {
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    /** The laid-out row view at a position of a list. */
    static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // A RecyclerView creates row views only after layout, so the list is measured at 1000 px
        // wide and at most 5000 px high. A row beyond that height has no view holder, and reading
        // its itemView then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Rates without a stored name: the name dialog comes first and stores the name; the rating dialog
     * then refuses an empty comment and posts the typed one.
     */
    static void comment(Activity activity, String name, float rating, String text) {
        activity.findViewById(R.id.btn_rate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The name dialog is shown as a fragment tagged "name".
        LoginDialog nameDialog = (LoginDialog) ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentByTag("name");
        assertNotNull(nameDialog);
        nameDialog.nameInput.setText(name);
        ((AlertDialog) nameDialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(name, AppPreferences.prefs.user().get());

        // With a name now stored, the second click opens the rating dialog instead.
        activity.findViewById(R.id.btn_rate).performClick();
        RatingDialog ratingDialog = (RatingDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) ratingDialog.findViewById(R.id.dialog_rating_rating_bar)).setRating(rating);
        // The first submit has an empty comment, so no request may be sent.
        ratingDialog.findViewById(R.id.dialog_rating_button_feedback_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No comment_add request may have reached the server yet.
        assertEquals(0, PortalServer.requestCount("comment_add"));
        ((EditText) ratingDialog.findViewById(R.id.dialog_rating_feedback)).setText(text);
        // This submit has text. The wait covers the asynchronous post, and it expects exactly one
        // comment.
        ratingDialog.findViewById(R.id.dialog_rating_button_feedback_submit).performClick();
        TestSupport.waitUntil(() -> PortalServer.postedComments().size() == 1);
    }
}
