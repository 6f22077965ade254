// Stand-in for the host's query filter: matches a row on "=".
package kd.bos.orm.query;

import java.util.Map;
import java.util.Objects;

import lombok.Data;

@Data
public class QFilter {

    private final String property;
    private final String cp;
    private final Object value;

    public boolean test(Map<String, Object> row) {
        return "=".equals(cp) && Objects.equals(row.get(property), value);
    }
}
