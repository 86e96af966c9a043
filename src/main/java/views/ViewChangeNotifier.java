package views;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * AndroidAnnotations' OnViewChangedNotifier under the name the generated-style classes use.
 * A previous notifier of another class comes back wrapped, and is unwrapped when it is restored.
 */
public class ViewChangeNotifier extends OnViewChangedNotifier {

    private final OnViewChangedNotifier notifier;

    public ViewChangeNotifier() {
        notifier = this;
    }

    private ViewChangeNotifier(OnViewChangedNotifier notifier) {
        this.notifier = notifier;
    }

    public static ViewChangeNotifier replaceNotifier(OnViewChangedNotifier notifier) {
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(
                notifier instanceof ViewChangeNotifier ? ((ViewChangeNotifier) notifier).notifier : notifier);
        if (previous == null || previous instanceof ViewChangeNotifier) {
            return (ViewChangeNotifier) previous;
        }
        return new ViewChangeNotifier(previous);
    }

    public static void registerListener(OnViewChangedListener listener) {
        registerOnViewChangedListener(listener);
    }
}
