/*
 * Holds parsed annotations in memory, grouped into lists under an integer time key, and decodes a
 * batch of annotations from a ByteBuffer. parse is static and only fills a ParseResult; callers
 * put its elements into the shared instance with addElement. The counter starts at 1, rises by one
 * on each addElement and goes back to 1 on clearKey or clearAll, whichever key is cleared.
 */
package com.gardenor.basiclib.pdfcore.annotation;

import android.util.SparseArray;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ElementCache {
    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully built
     * cache.
     */
    private static volatile ElementCache instance;
    private final SparseArray<LinkedList<Annotation>> elements;
    private final AtomicInteger counter;

    public ElementCache() {
        this.elements = new SparseArray(20);
        this.counter = new AtomicInteger(1);
    }

    /**
     * Reads from the buffer's current position and advances it. It skips an 8-byte field and a
     * 4-byte field, then reads a 4-byte length and reads past a block of that size; a zero or
     * negative length skips nothing. One type byte and a 4-byte item count follow. Types 1 to 5
     * give a list, and any other type returns null.
     */
    public static ElementCache.ParseResult parse(ByteBuffer buf) {
        buf.getLong();
        buf.getInt();
        int recStart = (buf.getInt());
        int count;
        if (recStart > 0) {
            // Throws before reading when the block would run past the buffer's end; the later
            // reads can still throw if the item data is short.
            if (recStart > buf.remaining()) {
                throw new BufferUnderflowException();
            }
            byte[] content = new byte[(recStart)];
            buf.get(content);
        }

        ParseResult result = new ParseResult();
        byte type = buf.get();
        count = ((int) buf.getInt());
        result.type = type;
        if (type >= 1 && type <= 5) {
            result.elements = new LinkedList<>();

            for (int i = 0; i < count; ++i) {
                // Items for which create returns null are dropped, so the list can hold fewer than
                // count entries.
                Annotation item = Annotation.create(buf, type);
                if (item != null) {
                    result.elements.add(item);
                }
            }

            return result;
        } else {
            return null;
        }
    }

    public static ElementCache getInstance() {
        if (instance == null) {
            synchronized (ElementCache.class) {
                if (instance == null) {
                    instance = new ElementCache();
                }
            }
        }

        return instance;
    }

    /**
     * Returns the stored list itself, not a copy, or null when the key has no list.
     */
    public List<Annotation> getElements(int timeMark) {
        return this.elements.get(timeMark);
    }

    /**
     * Removes only the first element that matches by isSameId, and leaves the counter unchanged.
     */
    public void removeElement(Annotation b, int timeMark) {
        LinkedList<Annotation> lists = this.elements.get(timeMark);
        if (lists == null) {
            return;
        }
        if (lists.size() > 0) {
            Iterator<Annotation> it = lists.iterator();
            while (it.hasNext()) {
                Annotation item = it.next();
                if (item.isSameId(b)) {
                    it.remove();
                    return;
                }
            }
        }
    }

    public int getCounter() {
        return this.counter.get();
    }

    public void addElement(Annotation b, int timeMark) {
        LinkedList<Annotation> lists = this.elements.get(timeMark);
        if (lists == null) {
            lists = new LinkedList<>();
            this.elements.put(timeMark, lists);
        }
        lists.add(b);
        this.counter.incrementAndGet();
    }

    public void clearKey(int timeMark) {
        this.elements.delete(timeMark);
        // The counter is reset even though the lists under other keys stay.
        this.counter.set(1);
    }

    public void clearAll() {
        this.elements.clear();
        this.counter.set(1);
    }

    public static class ParseResult {
        public List<Annotation> elements;
        public int type;
        public boolean flag;

        public ParseResult() {
        }
    }
}
