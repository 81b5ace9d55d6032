/*
 * Stand-in for Realm's RealmList (io.realm): an ordered list of stored objects.
 */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
