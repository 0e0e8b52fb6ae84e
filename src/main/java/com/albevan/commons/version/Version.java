/*
 * Compares two dot-separated versions segment by segment from the left. isGreaterThan parses each
 * segment as an integer, equals compares segment text, and isLessThan is derived from the two. So
 * "1.01" against "1.1" is neither greater nor equal, and isLessThan reports true.
 */
package com.albevan.commons.version;

import com.google.common.base.Joiner;
import com.google.common.base.Splitter;

import java.util.Iterator;

/**
 * Dot-separated version whose segments are compared in order, each one as a number for ordering
 * and as text for equality.
 */
public class Version
{
   //------------------------------------------------------------------------------------------------------------------
   // Attributes
   //------------------------------------------------------------------------------------------------------------------

   private static final String SEPARATOR = ".";
   /**
    * Guava's Splitter returns a lazy Iterable, so each iterator splits the stored string again.
    * Nothing is parsed at construction.
    */
   private final Iterable<String> _versionString;

   //------------------------------------------------------------------------------------------------------------------
   // Methods
   //------------------------------------------------------------------------------------------------------------------

   public Version(String versionString)
   {
      // A segment that is not an integer is accepted here but makes isGreaterThan and isLessThan
      // throw NumberFormatException.
      _versionString = Splitter.on(SEPARATOR).split(versionString);
   }

   @Override
   public String toString()
   {
      return Joiner.on(SEPARATOR).join(_versionString);
   }

   public boolean isGreaterThan(Version version)
   {
      Iterator<String> thisIterator = _versionString.iterator();
      Iterator<String> otherIterator = version._versionString.iterator();
      int comparison;
      while (thisIterator.hasNext())
      {
         if (!otherIterator.hasNext())
         {
            // All shared segments were equal and this version is longer, so it wins: "1.2.0" is
            // greater than "1.2".
            return true;
         }
         // Numeric comparison puts "1.10" above "1.9", which text order would not.
         comparison = Integer.valueOf(thisIterator.next()).compareTo(Integer.valueOf(otherIterator.next()));
         if (comparison > 0)
         {
            return true;
         }
         else if (comparison < 0)
         {
            return false;
         }
      }
      // Reached when all segments are equal or this version is shorter, so "1.2" is not greater
      // than "1.2.0".
      return false;
   }

   public boolean isLessThan(Version version)
   {
      // Anything neither greater nor text-equal counts as less. For example, "1.2" is less than
      // "1.2.0".
      return !isGreaterThan(version) && !this.equals(version);
   }

   @Override
   public boolean equals(Object obj)
   {
      if (obj == null)
      {
         return false;
      }
      if (!(obj instanceof Version))
      {
         return false;
      }
      Version version = (Version)obj;
      Iterator<String> thisIterator = _versionString.iterator();
      Iterator<String> otherIterator = version._versionString.iterator();
      int comparison;
      while (thisIterator.hasNext())
      {
         if (!otherIterator.hasNext())
         {
            return false;
         }
         comparison = thisIterator.next().compareTo(otherIterator.next());
         if (comparison != 0)
         {
            return false;
         }
      }
      // Both versions must run out together, so "1.2" does not equal "1.2.0".
      return !otherIterator.hasNext();
   }

   @Override
   public int hashCode()
   {
      // Content based, consistent with equals
      return toString().hashCode();
   }
}
