/*
 * Returns the keys whose selection flag is true, in the map's iteration order; an empty map gives
 * an empty list, and a null flag throws NullPointerException when unboxed in the filter.
 */
package com.albevan.vacuum.service;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class MultiDeviceVacuumSelectionService {

    public List<Integer> getSelectedIds(Map<Integer, Boolean> idsSelection) {

        List<Integer> selectedIds = idsSelection
                .entrySet()
                .stream()
                .filter(x -> x.getValue())
                .map(Map.Entry::getKey)
                .collect(Collectors.toList());

        return selectedIds;
    }
}
