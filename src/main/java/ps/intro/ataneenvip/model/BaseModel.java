/*
 * Serializable abstract base class. Its getInnerTables builds a new, empty ArrayList on every call
 * unless a subclass overrides it.
 */
package ps.intro.ataneenvip.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseModel implements Serializable {

    public List<BaseModel> getInnerTables() {
        return new ArrayList<>();
    }
}
