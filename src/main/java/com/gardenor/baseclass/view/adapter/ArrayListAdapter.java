/*
 * A list adapter that keeps its own ArrayList of items and serves it to an Android list view;
 * subclasses supply getView. Every mutator changes the list and then calls notifyDataSetChanged,
 * so attached views redraw after each single call. Item ids are simply positions.
 */
package com.gardenor.baseclass.view.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class ArrayListAdapter<T> extends BaseAdapter {
    protected ArrayList<T> items;

    public ArrayListAdapter() {
        this(null);
    }

    /**
     * Copies the given list, so later changes to the caller's list do not reach the adapter; null
     * gives an empty list.
     */
    public ArrayListAdapter(List<T> items) {
        this.items = new ArrayList<>();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void add(T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    @SuppressWarnings("unused")
    public void insert(int index, T item) {
        items.add(index, item);
        notifyDataSetChanged();
    }

    public void remove(T item) {
        // Goes through equals and removes only the first matching element.
        items.remove(item);
        notifyDataSetChanged();
    }

    public void removeAll(Collection<T> collection) {
        items.removeAll(collection);
        notifyDataSetChanged();
    }

    /**
     * 依据数组索引删除items中的节点
     *
     * @param indexArrs 待删除索引的数组
     */
    public void removeIndices(Collection<Integer> indexArrs) {
        // Indices are removed from highest to lowest, so each removal leaves the lower positions
        // still to be removed unchanged; for {1, 3}, index 3 goes first and then 1. The loop
        // variable is an int, so remove(int) by position is called, not remove(Object).
        ArrayList<Integer> indexs = new ArrayList<>(indexArrs);
        Collections.sort(indexs);
        Collections.reverse(indexs);
        for (int index : indexs) {
            items.remove(index);
        }
        notifyDataSetChanged();
    }

    public void retainAll(Collection<T> collection) {
        items.retainAll(collection);
        notifyDataSetChanged();
    }

    public void removeAt(int index) {
        this.items.remove(index);
        notifyDataSetChanged();
    }

    public void set(int i, T object) {
        items.set(i, object);
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void addAll(T... items) {
        Collections.addAll(this.items, items);
        notifyDataSetChanged();
    }

    public void insertAll(int index, Collection<? extends T> items) {
        this.items.addAll(index, items);
        notifyDataSetChanged();
    }

    public void insertAll(int index, T... items) {
        // Inserts at consecutive positions to keep the given order; index 2 with {a, b} puts a at
        // 2 and b at 3.
        for (int i = index; i < items.length + index; i++) {
            this.items.add(i, items[i - index]);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the current position, so it shifts whenever items are inserted or removed
        // before it.
        return position;
    }

    public int indexOf(T item) {
        return items.indexOf(item);
    }
}
