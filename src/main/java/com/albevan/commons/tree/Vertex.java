/*
 * Mutable tree node holding an optional content value and an ordered list of child nodes; a tree
 * is built by calling addChild on vertices. Equality and hash are structural and recurse through
 * the whole subtree, so two separately built trees with equal content at every position are equal.
 */
package com.albevan.commons.tree;

import com.google.common.base.Objects;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertex (Tree of elements)
 *
 * @param <T> Type of element to put in the tree
 */
public class Vertex<T>
{
   //------------------------------------------------------------------------------------------------------------------
   // Attributes
   //------------------------------------------------------------------------------------------------------------------

   private final T _content;
   /**
    * getChildren returns this list itself, so callers can change it. Changing a subtree after the
    * vertex is placed in a hashed collection changes its hash.
    */
   private final List<Vertex<T>> _children;

   //------------------------------------------------------------------------------------------------------------------
   // Methods
   //------------------------------------------------------------------------------------------------------------------

   public Vertex()
   {
      // Gives a node with null content, for example a root that only groups children.
      this(null);
   }

   public Vertex(T content)
   {
      _content = content;
      _children = new ArrayList<>();
   }

   public List<Vertex<T>> getChildren()
   {
      return _children;
   }

   public Vertex<T> addChild(T content)
   {
      Vertex<T> vertex = new Vertex<>(content);
      // Both overloads append to the same list. The new child is returned so that callers can keep
      // building below it.
      addChild(vertex);

      return vertex;
   }

   public T getContent()
   {
      return _content;
   }

   public void addChild(Vertex<T> vertex)
   {
      _children.add(vertex);
   }

   public void removeChildren()
   {
      _children.clear();
   }

   @Override
   public String toString()
   {
      // The list's toString calls each child's toString, so the output nests the full subtree.
      return "Vertex : " + String.valueOf(_content) + " " + _children.toString();
   }

   @Override
   public boolean equals(Object o)
   {
      if (this == o)
      {
         return true;
      }
      if ((o == null) || (getClass() != o.getClass()))
      {
         return false;
      }
      Vertex<?> vertex = (Vertex<?>)o;
      // Children are compared as lists, so their order matters: a node with children [a, b] is not
      // equal to one with [b, a].
      return Objects.equal(_content, vertex._content) && Objects.equal(_children, vertex._children);
   }

   @Override
   public int hashCode()
   {
      return Objects.hashCode(_content, _children);
   }
}
