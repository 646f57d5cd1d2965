/*
 * Holds one contact's name and its distinct phone numbers, in the order they were added.
 */
package com.quavador.dev.core.phone.modul;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人：名字和号码
 */
public class Contact {
    private String name;
    private List<String> numbers = new ArrayList<>();

    public Contact(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the live list, so additions by a caller bypass the duplicate check in addNumber.
     */
    public List<String> getNumbers() {
        return numbers;
    }

    public void addNumber(String number) {
        // Null and already-present numbers are skipped, so a number repeated in the provider is
        // kept once.
        if (number != null && !numbers.contains(number)) {
            numbers.add(number);
        }
    }
}
