/*
 * Keeps key-value entries in a doubly linked list of nodes, iterated in insertion order, with a
 * linear key lookup that subclasses can override. Each call to iterator registers the new iterator
 * in a weak map. remove tells every live iterator about a node before unlinking it, so those
 * iterators step past removed entries. Equality and hashing are defined over the entries.
 */
package app.map;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class IterableMap<K, V> implements Iterable<Map.Entry<K, V>> {
    public Node<K, V> head;
    public Node<K, V> tail;
    /**
     * Weak keys let iterators be dropped once nothing else references them; the Boolean values are
     * not read here.
     */
    public final WeakHashMap<RemoveListener<K, V>, Boolean> iterators =
            new WeakHashMap<>();
    public int size = 0;
    
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof IterableMap<?, ?>)) {
            return false;
        }
        IterableMap<?, ?> map = (IterableMap<?, ?>) obj;
        // Sizes must match, and then entries are compared pairwise in iteration order, so maps
        // holding the same entries put in different orders are not equal.
        if (size != map.size) {
            return false;
        }
        Iterator<Map.Entry<K, V>> iterator1 = this.iterator();
        Iterator iterator2 = map.iterator();
        while (iterator1.hasNext() && iterator2.hasNext()) {
            Map.Entry entry1 = iterator1.next();
            Object entry2 = iterator2.next();
            if ((entry1 == null && entry2 != null)
                    || (entry1 != null && !entry1.equals(entry2))) {
                return false;
            }
        }
        if (!iterator1.hasNext() && !iterator2.hasNext()) {
            return true;
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        int h = 0;
        Iterator<Map.Entry<K, V>> i = iterator();
        while (i.hasNext()) {
            h += i.next().hashCode();
        }
        return h;
    }
    
    /**
     * Returns an iterator, which iterates in the order, in which entries were put into the map.
     *
     * @return ascending iterator
     */
    @NonNull
    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        // BackwardIterator's step follows next links, and BaseIterator returns its first argument
        // first, so this walks from head to tail.
        BackwardIterator<K, V> iterator = new BackwardIterator<>(head, tail);
        iterators.put(iterator, false);
        return iterator;
    }
    
    public Node<K, V> findNode(K key) {
        for (Node<K, V> it = head; it != null; it = it.next) {
            // Linear scan from head using equals on each stored key; returns null when the key is
            // absent, including on an empty map.
            if (it.key.equals(key)) {
                return it;
            }
        }
        return null;
    }
    
    @Nullable
    public V remove(K key) {
        Node<K, V> entry = findNode(key);
        if (entry == null) {
            return null;
        }
        size--;
        // Iterators are notified while the node still has its prev and next links, because their
        // adjustment reads those links.
        if (!iterators.isEmpty()) {
            for (RemoveListener<K, V> iter : iterators.keySet()) {
                iter.onNodeRemoved(entry);
            }
        }
        
        // Unlinking patches the neighbours, or head and tail when the node sits at an end;
        // removing the only node leaves both null.
        if (entry.prev != null) {
            entry.prev.next = entry.next;
        } else {
            head = entry.next;
        }
        
        if (entry.next != null) {
            entry.next.prev = entry.prev;
        } else {
            tail = entry.prev;
        }
        
        entry.next = null;
        entry.prev = null;
        return entry.value;
    }
    
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        Iterator<Map.Entry<K, V>> iterator = iterator();
        while (iterator.hasNext()) {
            sb.append(iterator.next().toString());
            if (iterator.hasNext()) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
    
    public static final class ForwardIterator<K, V> extends BaseIterator<K, V> {
        @Override
        public Node<K, V> retreat(Node<K, V> end) {
            return end.next;
        }
        
        @Override
        public Node<K, V> step(Node<K, V> start) {
            return start.prev;
        }
        
        public ForwardIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            super(start, expectedEnd);
        }
    }
    
    public static final class BackwardIterator<K, V> extends BaseIterator<K, V> {
        public BackwardIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            super(start, expectedEnd);
        }
        
        @Override
        public Node<K, V> retreat(Node<K, V> end) {
            return end.prev;
        }
        
        @Override
        public Node<K, V> step(Node<K, V> start) {
            return start.next;
        }
    }
    
    /**
     * end holds the next node to return and cursor the last node of the walk; iteration stops
     * after cursor is returned. step moves toward cursor, retreat moves away from it.
     */
    public abstract static class BaseIterator<K, V> extends RemoveListener<K, V> implements Iterator {
        public Node<K, V> cursor;
        public Node<K, V> end;
        
        public BaseIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            cursor = expectedEnd;
            end = start;
        }
        
        @Override
        public void onNodeRemoved(Node<K, V> node) {
            // If the removed node is both the next and the last node, nothing is left to visit.
            // Otherwise a removed last node is replaced by the node behind it, and a removed next
            // node by the one after it, unless it was the last.
            if (cursor == node && node == end) {
                end = null;
                cursor = null;
            }
            if (cursor == node) {
                cursor = retreat(cursor);
            }
            if (end == node) {
                end = end != cursor && cursor != null ? step(end) : null;
            }
        }
        
        @Override
        public boolean hasNext() {
            return end != null;
        }
        
        @Override
        public Object next() {
            Node<K, V> result = end;
            // Returns end, then advances it, and ends the walk once the returned node is cursor:
            // over A-B-C it returns A, B, C, after which hasNext is false.
            end = end != cursor && cursor != null ? step(end) : null;
            return result;
        }
        
        public abstract Node<K, V> step(@NonNull Node<K, V> node);
        
        public abstract Node<K, V> retreat(@NonNull Node<K, V> node);
    }
    
    /**
     * Entries are immutable: key and value are final and setValue throws. hashCode is the key hash
     * XOR the value hash, as Map.Entry specifies.
     */
    public static final class Node<K, V> implements Map.Entry<K, V> {
        @NonNull
        public final K key;
        @NonNull
        public final V value;
        public Node<K, V> next;
        public Node<K, V> prev;
        
        public Node(@NonNull K key, @NonNull V value) {
            this.key = key;
            this.value = value;
        }
        
        @Override
        public boolean equals(@Nullable Object obj) {
            if (obj == this) {
                return true;
            }
            // Only other Node instances can be equal, so comparing with another Map.Entry
            // implementation returns false.
            if (!(obj instanceof Node)) {
                return false;
            }
            Node<?, ?> entry = (Node<?, ?>) obj;
            return key.equals(entry.key) && value.equals(entry.value);
        }
        
        @Override
        public K getKey() {
            return key;
        }
        
        @Override
        public V getValue() {
            return value;
        }
        
        @Override
        public int hashCode() {
            return key.hashCode() ^ value.hashCode();
        }
        
        @Override
        public V setValue(V value1) {
            throw new UnsupportedOperationException(
                    "An entry modification is not supported");
        }
        
        @NonNull
        @Override
        public String toString() {
            return key + "=" + value;
        }
    }
    
    public static abstract class RemoveListener<K, V> {
        public abstract void onNodeRemoved(Node<K, V> node);
    }
    
    /**
     * Starts before head, and cursor is the last node returned. If that node is removed, cursor
     * falls back to its predecessor, or to before-first if there is none, so the next call still
     * returns the following entry.
     */
    public final class ListeningIterator extends RemoveListener<K, V> implements Iterator {
        public Node<K, V> cursor;
        public boolean beforeFirst = true;
        
        @Override
        public void onNodeRemoved(Node<K, V> node) {
            if (node == cursor) {
                cursor = cursor.prev;
                if (cursor == null) {
                    beforeFirst = true;
                }
            }
        }
        
        @Override
        public boolean hasNext() {
            if (beforeFirst) {
                return head != null;
            }
            return cursor != null && cursor.next != null;
        }
        
        @Override
        public Object next() {
            if (beforeFirst) {
                beforeFirst = false;
                cursor = head;
            } else {
                cursor = cursor != null ? cursor.next : null;
            }
            return cursor;
        }
    }
}
