/*
 * Copies every element of a Sequence into a List sized to the count. No elements returns
 * EmptyList.INSTANCE, one returns TimeConversions.listOf of that element, and more fill a new
 * ArrayList in order.
 */
package app.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.collections.EmptyList;
import app.time.TimeConversions;

public abstract class ListUtil extends ListBase {
	public static List toList(Sequence sequence) {
		Iterator iterator = sequence.iterator();
		if (!iterator.hasNext()) {
			return EmptyList.INSTANCE;
		}

		Object first = iterator.next();
		if (!iterator.hasNext()) {
			return TimeConversions.listOf(first);
		} else {
			ArrayList arrayList = new ArrayList();
			arrayList.add(first);

			while (iterator.hasNext()) {
				arrayList.add(iterator.next());
			}

			return arrayList;
		}
	}
}
