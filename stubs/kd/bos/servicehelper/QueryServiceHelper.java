// Stand-in for the host's query service: the rows of each entity, in memory.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {

    private static final Map<String, List<Map<String, Object>>> rows = new ConcurrentHashMap<>();

    public static boolean exists(String entity, QFilter[] filters) {
        return rows.getOrDefault(entity, Collections.emptyList()).stream()
                .anyMatch(row -> Arrays.stream(filters).allMatch(filter -> filter.test(row)));
    }

    public static void save(String entity, Map<String, Object> row) {
        rows.computeIfAbsent(entity, key -> new ArrayList<>()).add(row);
    }
}
