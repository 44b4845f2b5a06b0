/*
 * Speeds up key lookup for IterableMap by indexing each node in a HashMap next to the inherited
 * linked list, which still sets the iteration order.
 */
package app.map;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

public final class HashIterableMap<K, V> extends IterableMap<K, V> {
    public final HashMap<K, Node<K, V>> nodes = new HashMap<>();
    
    @Override
    public Node<K, V> findNode(K key) {
        return nodes.get(key);
    }
    
    @Override
    @Nullable
    public V remove(K key) {
        // super.remove finds the node through the overridden findNode, so the node is unlinked
        // before its index entry is dropped.
        V object = super.remove(key);
        nodes.remove(key);
        return object;
    }
    
    @Nullable
    public V put(@NonNull K key, @NonNull V value) {
        // An existing key keeps its node and value, and that value is returned. Only new keys are
        // appended at the tail and indexed, returning null.
        Node<K, V> node = findNode(key);
        if (node != null) {
            return node.value;
        } else {
            HashMap<K, Node<K, V>> map = nodes;
            Node<K, V> newItem = new Node<>(key, value);
            size++;
            if (tail == null) {
                head = newItem;
                tail = head;
            } else {
                tail.next = newItem;
                newItem.prev = tail;
                tail = newItem;
            }
            map.put(key, newItem);
            return null;
        }
    }
}
