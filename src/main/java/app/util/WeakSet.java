package app.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

/**
 * A simple implementation of weak reference property list. (using
 * java.util.WeakHashMap)
 * <p/>
 * The list may auto-remove the dead references when {@link #size()} method
 * called.
 * 
 * @param <E>
 *            The type of element in this list. Note: Do not use e.g. String as
 *            this type, because String is reusable in Java VM and the result is
 *            unpredictable by using String instances with WeakSet.
 */
public class WeakSet<E> implements Iterable<E>
{
	/**
	 * Only the keys matter; every value is the same placeholder object.
	 */
	private final WeakHashMap<E, Object> items;
	private final Object lock;

	public WeakSet()
	{
		items = new WeakHashMap<E, Object>();
		lock = new Object();
	}

    public void add(E e)
    {
        // null is rejected. Calling size() still purges collected entries.
        if (e == null)
        {
            // WeakHashMap accepts NULL, but we deny it; size() still purges dead references.
            items.size();
            return;
        }
        items.put(e, lock);
    }

	public void clear()
	{
		items.clear();
	}

	public boolean isEmpty()
	{
        return items.isEmpty();
    }

	@Override
	public Iterator<E> iterator()
	{
		// weak reference, not atomic. So here we just copy into a list.
		int size = size();
		// The size is only an estimate, since entries can vanish between size() and the copy.
		ArrayList<E> list = new ArrayList<E>(size);
		// A snapshot list holds strong references, so elements stay alive while it is iterated.
		// Removing through the iterator leaves the set unchanged.
		for (E e : items.keySet())
		{
			if (e != null)
			{
				list.add(e);
			}
		}
		return list.iterator();
	}

	public void remove(E e)
	{
		if (e == null)
		{
			// WeakHashMap accepts NULL, but we deny it; size() still purges dead references.
			items.size();
			return;
		}
		items.remove(e);
	}

	public int size()
	{
		return items.size();
	}
}
