/*
 * Checks the ids in R by reflection. The first test splits every non-styleable id into package,
 * type and entry bytes, and requires each type's entries to cover 0 to n-1 exactly once. The
 * second test matches each styleable index to its array by name prefix. It checks that the index
 * points at the matching attr id, that every array slot has exactly one index, and that each array
 * ascends.
 */
package com.google.android.gms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.Test;

public class RTest {
    /** Each resource type's class, at the position of its type byte less one. */
    private static final List<String> TYPES = Arrays.asList(
            "attr", "drawable", "layout", "anim", "string", "style", "bool", "color", "dimen", "integer", "id");

    @Test
    public void eachTypeNumbersItsIdsFromZeroUnderItsOwnTypeByte() throws Exception {
        for (Class<?> type : R.class.getDeclaredClasses()) {
            if (type == R.styleable.class) {
                continue;
            }
            // A name missing from TYPES gives indexOf -1 and so typeByte 0, which fails the next
            // assertion; layout sits at position 2, so its ids carry type byte 3.
            int typeByte = TYPES.indexOf(type.getSimpleName()) + 1;
            assertTrue("unknown resource type " + type.getSimpleName(), typeByte > 0);
            Field[] fields = type.getFields();
            boolean[] seen = new boolean[fields.length];
            for (Field field : fields) {
                String name = type.getSimpleName() + "." + field.getName();
                // Null works as the target because the fields are static; id 0x7f030002 splits
                // into package byte 0x7f, type byte 3 and entry 2.
                int id = field.getInt(null);
                assertEquals(name + " package byte", 0x7f, id >>> 24);
                assertEquals(name + " type byte", typeByte, (id >> 16) & 0xff);
                int entry = id & 0xffff;
                // With n fields and n distinct entries all below n, the entries must be exactly 0
                // to n-1.
                assertTrue(name + " entry " + entry + " is out of range or repeated", entry < seen.length && !seen[entry]);
                seen[entry] = true;
            }
        }
    }

    @Test
    public void eachStyleableIndexPointsAtItsAttrInTheArray() throws Exception {
        Map<String, int[]> arrays = new HashMap<>();
        Map<String, Set<Integer>> indexed = new HashMap<>();
        // The first pass collects every int[] array, each with an empty set of the positions its
        // indexes claim.
        for (Field field : R.styleable.class.getFields()) {
            if (field.getType() == int[].class) {
                arrays.put(field.getName(), (int[]) field.get(null));
                indexed.put(field.getName(), new HashSet<Integer>());
            }
        }
        for (Field field : R.styleable.class.getFields()) {
            if (field.getType() != int.class) {
                continue;
            }
            String name = field.getName();
            String array = null;
            for (String candidate : arrays.keySet()) {
                // The longest matching prefix wins, so with arrays A and A_B the field A_B_c
                // belongs to A_B, not to A with attr B_c.
                if (name.startsWith(candidate + "_") && (array == null || candidate.length() > array.length())) {
                    array = candidate;
                }
            }
            assertNotNull(name + " names no array", array);
            int[] attrs = arrays.get(array);
            int index = field.getInt(null);
            assertTrue(name + " = " + index + " is outside " + array, index >= 0 && index < attrs.length);
            // Set.add returns false on a repeat, so a second index at the same position fails
            // here.
            assertTrue(name + " shares position " + index + " with another index", indexed.get(array).add(index));
            String attr = name.substring(array.length() + 1);
            if (attr.startsWith("android_")) {
                // Framework attrs have no field in R.attr, so only their top 16 bits are checked.
                assertEquals(name + " is no framework attr", 0x0101, attrs[index] >>> 16);
            } else {
                assertEquals(name, R.attr.class.getField(attr).getInt(null), attrs[index]);
            }
        }
        for (Map.Entry<String, int[]> array : arrays.entrySet()) {
            int[] attrs = array.getValue();
            // Distinct in-range positions as many as the array's length mean every slot has an
            // index.
            assertEquals(array.getKey() + " positions with an index", attrs.length, indexed.get(array.getKey()).size());
            // The attrs of a styleable stand in ascending id order, as the framework's lookup expects.
            for (int i = 1; i < attrs.length; i++) {
                assertTrue(array.getKey() + " is not in ascending order at " + i, attrs[i - 1] < attrs[i]);
            }
        }
    }
}
