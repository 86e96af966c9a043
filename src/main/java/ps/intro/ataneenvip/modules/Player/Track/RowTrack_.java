package ps.intro.ataneenvip.modules.Player.Track;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import lh.a_2;
import lh.b_2;
import lh.c_2;

import ps.intro.ataneenvip.R;

import tracks.RowTrack;

public final class RowTrack_
    extends RowTrack
    implements a_2, b_2 {

    /**
     * Ensures injector.a(this) runs only once, even if onFinishInflate repeats.
     */
    public boolean injected = false;
    public final c_2 injector = new c_2();

    public RowTrack_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public final void init_() {
        // Register this view with its own notifier, then restore the previous one
        final c_2 previous = c_2.c(injector);
        c_2.b(this);
        c_2.c(previous);
    }

    @Override
    public void onFinishInflate() {
        if (!injected) {
            injected = true;
            injector.a(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T i(int id) {
        return findViewById(id);
    }

    @Override
    public void o(a_2 finder) {
        // The click handler is attached only when the radio button is found; otherwise radioButton
        // stays null.
        radioButton = finder.i(R.id.rbtn_text);

        if (radioButton != null) {
            radioButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onRadioButtonClicked();
                }

            });
        }
    }

}
