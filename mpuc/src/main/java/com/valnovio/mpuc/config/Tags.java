/*
 * Decides whether a set of tags satisfies a rule list read from JSON. Rules are stored as
 * combinations of required tags, and a tag prefixed with "-" must be absent. passes succeeds if
 * any one combination is satisfied, and an empty rule list lets everything through. deserialize
 * and serialize convert between the combinations and a JSON array in which a bare string is a
 * one-tag combination. main runs a self-check of passes through assertPass and assertFail.
 */
package com.valnovio.mpuc.config;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class Tags {
    /*
    each entry is a combination of tags that must all be present;
    a tag starting with "-" must be absent instead
     */
    private ArrayList<ArrayList<String>> tagStore = new ArrayList<>();

    public static Tags deserialize(JsonArray arr) {
        ArrayList<ArrayList<String>> combinations = new ArrayList<>();
        for (JsonElement jsonElement : arr) {
            // Bare strings become one-tag combinations; numbers, booleans, nulls and objects are
            // dropped.
            if (jsonElement.isJsonPrimitive()) {
                if (jsonElement.getAsJsonPrimitive().isString()) {
                    ArrayList<String> combination = new ArrayList<>();
                    combination.add(jsonElement.getAsString());
                    combinations.add(combination);
                }
                continue;
            } else if (jsonElement.isJsonArray()) {
                // Empty arrays are skipped, but an array holding only non-string values still adds
                // an empty combination, and that combination passes any input.
                if (jsonElement.getAsJsonArray().size() < 1) {
                    continue;
                }
                ArrayList<String> combination = new ArrayList<>();
                for (JsonElement element : jsonElement.getAsJsonArray()) {
                    if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
                        combination.add(element.getAsString());
                    }
                }
                combinations.add(combination);
            }
        }
        Tags tags = new Tags();
        tags.tagStore = combinations;
        return tags;
    }

    public JsonArray serialize() {
        var array = new JsonArray();
        for (ArrayList<String> combination : tagStore) {
            // Empty combinations are left out and one-tag combinations are written as bare
            // strings, so deserialize reads the output back into the same combinations, apart from
            // the dropped empty ones.
            if (combination.isEmpty()) continue;
            if (combination.size() == 1) array.add(combination.get(0));
            else {
                var combinationArray = new JsonArray();
                combination.forEach(combinationArray::add);
                array.add(combinationArray);
            }
        }
        return array;
    }

    public boolean isEmpty() {
        return this.tagStore.isEmpty();
    }

    public boolean passes(List<String> tags) {
        return passes(tags.toArray(String[]::new));
    }

    public boolean passes(String... tags) {
        nextCombination:
        for (ArrayList<String> combination : tagStore.isEmpty() ? List.of(new ArrayList<String>()) : tagStore) {
            int matchCount = 0;
            for (String string : combination) {
                for (String tag : tags) {
                    // A "-" entry is compared without its prefix.
                    boolean matches = string.startsWith("-") ? tag.equals(string.substring(1)) : tag.equals(string);
                    if (matches) {
                        if (string.startsWith("-")) {
                            // An input tag that matches a negated entry disqualifies this
                            // combination at once and moves on to the next one.
                            continue nextCombination;
                        } else {
                            // Every matching input tag adds one, so a tag given twice is counted
                            // twice.
                            matchCount++;
                        }
                    }
                }
            }
            // A combination passes when its matches reach the number of non-negated entries. For
            // the rules [['beta','1.21'], '1.20.6', ['alpha','-1.20.4']] and the input alpha,
            // 1.20.4, the first two combinations get 0 of 2 and 0 of 1, and the third is skipped
            // because of -1.20.4, so the result is false.
            if (!(matchCount < combination.stream().filter(s -> !s.startsWith("-")).count())) return true;
        }
        return false;
    }

    public static void main(String[] args) {
        // Single quotes are swapped for double quotes so the JSON can be written readably inline.
        Tags tags = Tags.deserialize(new Gson().fromJson("[['beta', '1.21'], '1.20.6', ['alpha', '-1.20.4']]".replace("'", "\""), JsonArray.class));
        tags.assertPass("beta", "1.21");
        tags.assertPass("beta", "1.21", "1.20.5");
        tags.assertPass("1.20.6", "beta");
        tags.assertFail("beta");
        tags.assertFail("alpha", "1.20.4");
        tags.assertPass("alpha", "1.20");
        tags.assertFail("1.20");
        tags.assertPass("beta", "1.21", "alpha", "1.20.4");
        // With no tags, none of the non-empty combinations can be met, so this must fail.
        tags.assertFail();
        Tags tags1 = new Tags();
        // An empty Tags passes everything, including no tags.
        tags1.assertPass();
        tags1.assertPass("1.20");
        tags1.assertPass("beta", "1.20");
        Tags tags2 = Tags.deserialize(new Gson().fromJson("[['beta', '1.21', '-1.20.4']]".replace("'", "\""), JsonArray.class));
        tags2.assertPass("beta", "1.21");
        tags2.assertFail("beta", "1.21", "1.20.4");
        tags2.assertPass("beta", "1.21", "1.20");
        tags2.assertFail();

        System.out.println("All tests passed!");
    }

    private void assertPass(String... tags) {
        System.out.println("Beginning test on " + String.join(", ", tags));
        if (!passes(tags)) throw new AssertionError(String.join(", ", tags) + " failed to pass!");
    }

    private void assertFail(String... tags) {
        System.out.println("Beginning test on " + String.join(", ", tags));
        if (passes(tags)) throw new AssertionError(String.join(", ", tags) + " failed to fail!");
    }

}
