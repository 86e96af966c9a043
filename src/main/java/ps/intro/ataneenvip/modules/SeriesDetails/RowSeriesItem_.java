/*
 * Binds an inflated season row to its base SeasonView. Registration on its own notifier happens in
 * the constructor, and the first onFinishInflate triggers onViewChanged. That method looks up the
 * holder and title and makes a holder click call the base class's select.
 */
package ps.intro.ataneenvip.modules.SeriesDetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.series.SeasonView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import ps.intro.ataneenvip.R;

public final class RowSeriesItem_ extends SeasonView implements HasViews, OnViewChangedListener {
   public boolean initialized = false;
   public final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

   public RowSeriesItem_(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.injectDependencies();
   }

   public final void injectDependencies() {
      // Registration uses the static current notifier, so this row's notifier is current only for
      // the register call and the previous one is then restored.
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
      // Returns null when the id is absent from this row's tree; onViewChanged relies on that null
      // check before wiring the holder click.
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
               RowSeriesItem_.this.select();
            }
         });
      }
   }
}
