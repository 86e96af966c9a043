package pg;

import of.r_2;

import sf.d_2;

public interface RemoteSource {
    void save(Object item);

    Object load(Object id, d_2<? super r_2> continuation);
}
