/*
 * Binds an inflated episode row to its base EpisodeView. The constructor registers the row as a
 * listener on its own notifier. The first onFinishInflate fires that notifier, and onViewChanged
 * then looks up the holder and title views and makes a holder click call the base class's
 * onSelected. Construction must come before inflation finishes, because without the registration
 * the notify call would reach no listener.
 */
package ps.intro.ataneenvip.modules.SeriesDetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.series.EpisodeView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import ps.intro.ataneenvip.R;

public final class RowEpisoneItem1_ extends EpisodeView implements HasViews, OnViewChangedListener {
   public boolean initialized = false;
   public final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

   public RowEpisoneItem1_(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.injectDependencies();
   }

   public final void injectDependencies() {
      // Makes this row's notifier the current one so the static register call below attaches to
      // it, then restores whatever notifier was current before, leaving other views' registration
      // alone.
      OnViewChangedNotifier previousContext = OnViewChangedNotifier.replaceNotifier(this.injectionHelper);
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      OnViewChangedNotifier.replaceNotifier(previousContext);
   }

   @Override
   public void onFinishInflate() {
      // Views are bound only after the first inflation
      if (!this.initialized) {
         this.initialized = true;
         this.injectionHelper.notifyViewChanged(this);
      }

      super.onFinishInflate();
   }

   @Override
   public <T extends View> T internalFindViewById(int id) {
      return this.findViewById(id);
   }

   @Override
   public void onViewChanged(HasViews hasViews) {
      this.container = (LinearLayout)hasViews.internalFindViewById(R.id.holder);
      this.title = (TextView)hasViews.internalFindViewById(R.id.txt_title);
      if (this.container != null) {
         this.container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
               RowEpisoneItem1_.this.onSelected();
            }
         });
      }
   }
}
