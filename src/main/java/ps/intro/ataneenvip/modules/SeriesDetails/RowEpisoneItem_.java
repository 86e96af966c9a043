/*
 * Binds an inflated episode card to its base EpisodeCardView. The constructor registers the card
 * on its own notifier, and the first onFinishInflate notifies it. onViewChanged then fetches the
 * holder, thumbnail, season subtitle and title, and routes holder clicks to the base class's
 * onSelected.
 */
package ps.intro.ataneenvip.modules.SeriesDetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.series.EpisodeCardView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import ps.intro.ataneenvip.R;

public final class RowEpisoneItem_ extends EpisodeCardView implements HasViews, OnViewChangedListener {
   public boolean initialized = false;
   public final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

   public RowEpisoneItem_(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.injectDependencies();
   }

   public final void injectDependencies() {
      // Registration goes through the static current notifier, so this card's notifier is made
      // current just for the register call and the previous one is put back afterwards.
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
      this.thumbnail = (SimpleDraweeView)hasViews.internalFindViewById(R.id.image);
      this.subtitle = (TextView)hasViews.internalFindViewById(R.id.txt_season);
      this.title = (TextView)hasViews.internalFindViewById(R.id.txt_title);
      // A layout without the holder id yields null here, so the card simply gets no click handler
      // instead of failing.
      if (this.container != null) {
         this.container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
               RowEpisoneItem_.this.onSelected();
            }
         });
      }
   }
}
