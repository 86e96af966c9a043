package app.util;

import android.content.Context;

import b6.f_2;

import java.util.HashSet;
import java.util.Set;

public class LibraryInitializer {

    /**
     * Builds a fresh listener set on each call; calling init more than once passes a new
     * configuration each time.
     */
    public static void init(Context context){
        Set<b6.e_2> listeners = new HashSet<>();
        listeners.add(new f_2());

        p4.c_2.a(context, u5.i_2.K(context)
                .J(true)
                .K(listeners)
                .I());
    }
}
