/*
 * Logs, at most once per run, the static fields and the parameterless static methods of the class
 * named Config, found by reflection. A static flag set before the lookup makes every later call
 * return at once, even when the class was not found. Fields are sorted by name, and only Boolean,
 * Integer, Float, String or enum values are printed. A field whose read throws is logged as
 * inaccessible, and methods are only listed with return type and name.
 */
package fr.selvira.haven47.client.gui;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class OptiFineFieldDumper {

    private static final Logger LOGGER = LogManager.getLogger("HAVEN47-OF-Dump");
    private static boolean dumped = false;

    public static void dump() {
        if (dumped) return;
        // Set before the lookup so a failed lookup also counts as done and is never retried.
        dumped = true;

        Class<?> cfg = null;
        try {
            // The unqualified name is resolved in the default package through the caller's class
            // loader.
            cfg = Class.forName("Config");
        } catch (ClassNotFoundException e) {
            LOGGER.warn("[HAVEN47] OptiFine non détecté (classe Config introuvable)");
            return;
        }

        LOGGER.info("[HAVEN47] ===== DUMP Config OptiFine =====");

        // ── Champs statiques ────────────────────────────────────────────────────
        Field[] fields = cfg.getDeclaredFields();
        List<Field> sorted = new ArrayList<>();
        for (Field f : fields) sorted.add(f);
        // Sorting by name gives a stable log order, since getDeclaredFields returns fields in no
        // particular order.
        Collections.sort(sorted, (a, b) -> a.getName().compareTo(b.getName()));

        for (Field f : sorted) {
            // Called on every field, before the static filter, so private statics can be read too.
            f.setAccessible(true);
            if (!Modifier.isStatic(f.getModifiers())) continue;
            try {
                // A null receiver is allowed here because only static fields get past the check
                // above.
                Object val = f.get(null);
                String type = f.getType().getSimpleName();
                // N'afficher que les types simples (Boolean, Integer, Float, String, enum)
                if (val instanceof Boolean || val instanceof Integer ||
                    val instanceof Float || val instanceof String ||
                    (val != null && val.getClass().isEnum())) {
                    // A null value fails every test and is not logged; other types such as Double
                    // or arrays are skipped without a line.
                    LOGGER.info("[HAVEN47]   {} {} = {}", type, f.getName(), val);
                }
            } catch (Exception e) {
                // Any exception from the read is logged this way instead of stopping the rest of
                // the dump.
                LOGGER.info("[HAVEN47]   {} {} = <inaccessible>", f.getType().getSimpleName(), f.getName());
            }
        }

        // ── Méthodes statiques sans paramètre ────────────────────────────────────
        LOGGER.info("[HAVEN47] ===== MÉTHODES publiques Config =====");
        // Methods are listed in reflection order and never invoked; the filter checks only static
        // and zero parameters, not visibility.
        for (Method m : cfg.getDeclaredMethods()) {
            if (Modifier.isStatic(m.getModifiers()) && m.getParameterCount() == 0) {
                LOGGER.info("[HAVEN47]   static {} {}()", m.getReturnType().getSimpleName(), m.getName());
            }
        }

        LOGGER.info("[HAVEN47] ===== FIN DUMP =====");
    }
}
