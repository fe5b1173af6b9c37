/*
 * Orders group members by initial letter, with "#" first and "@" last.
 */
package com.allezo.test720.allezo.comutil;

import com.allezo.test720.allezo.model.GoupMember;

import java.util.Comparator;

public class PinyinComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        // Raw Comparator: both arguments are cast to GoupMember, so other types throw
        // ClassCastException.
        return compareMembers((GoupMember)o1, (GoupMember)o2);
    }

    public int compareMembers(GoupMember m1, GoupMember m2) {
        /**
         @ 排在最后, # 排在最前
         */
        if (("@".equals(m1.getInitialLetter()) || "#".equals(m1.getInitialLetter()))
                && m1.getInitialLetter().equals(m2.getInitialLetter())) {
            return 0;
        } else if ("@".equals(m1.getInitialLetter()) || "#".equals(m2.getInitialLetter())) {
            return 1;
        } else if ("#".equals(m1.getInitialLetter()) || "@".equals(m2.getInitialLetter())) {
            return -1;
        } else {
            return m1.getInitialLetter().compareTo(m2.getInitialLetter());
        }
    }

}
