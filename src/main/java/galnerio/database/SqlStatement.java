/*
 * Holds one SQL string with its positional arguments and renders those arguments in several forms.
 * getArgumentsArray turns lists of integers into byte arrays, getStringArguments renders every
 * argument as text, and inlineArguments returns a copy with integer arguments written into the
 * SQL. equals compares the SQL and each argument, comparing byte arrays by content. toString uses
 * the same text rendering as getStringArguments.
 */
package galnerio.database;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import galnerio.database.debug.DebugSettings;

public class SqlStatement {
   private final String sql;

   /**
    * Never null, because the constructor turns a null list into an empty one; a non-null list is
    * stored as given, so later changes by the caller show here.
    */
   private final List<Object> arguments;

   public SqlStatement(String sql, List<Object> arguments) {
      this.sql = sql;
      this.arguments = arguments == null ? new ArrayList<>() : arguments;
   }

   private String[] toStringArray(List<Object> arguments) {
      return this.argumentsToStrings(arguments).toArray(new String[0]);
   }

   // Turns a list of ints coming from the channel into a byte array blob
   private static Object normalizeArgument(Object arg) {
      if (arg == null) {
         return null;
      } else {
         // With extra logging on, the argument's type is logged before and after conversion, so
         // the change from list to blob can be seen.
         if (DebugSettings.extraLogging) {
            Log.d("Galnerio", "arg " + arg.getClass().getCanonicalName() + " " + argumentToString(arg));
         }
         if (arg instanceof List) {
            List intList = (List<?>) arg;
            byte[] blob = new byte[intList.size()];

            for(int i = 0; i < intList.size(); ++i) {
               // Each element must be an Integer or the cast throws ClassCastException; only the
               // low byte is kept, so 200 becomes -56 and 256 becomes 0.
               blob[i] = (byte) ((Integer) intList.get(i)).intValue();
            }
            arg = blob;
         }
         if (DebugSettings.extraLogging) {
            Log.d("Galnerio", "arg " + arg.getClass().getCanonicalName() + " " + argumentToString(arg));
         }
         return arg;
      }
   }

   public String getSql() {
      return this.sql;
   }

   public Object[] getArgumentsArray() {
      return this.normalizeArguments(this.arguments);
   }

   // Writes integer arguments straight into the SQL; gives up on numbered parameters or a count mismatch
   public SqlStatement inlineArguments() {
      if (this.arguments.size() == 0) {
         return this;
      } else {
         StringBuilder sql = new StringBuilder();
         List<Object> arguments = new ArrayList<>();
         int i = 0;
         int index = 0;

         for(int length = this.sql.length(); i < length; ++i) {
            char ch = this.sql.charAt(i);
            if (ch == '?') {
               // A digit after '?' marks a numbered parameter such as ?1, which counting
               // placeholders cannot match, so the statement is returned unchanged.
               if (i + 1 < length && Character.isDigit(this.sql.charAt(i + 1))) {
                  return this;
               }

               ++index;
               // More placeholders than arguments also leaves the statement unchanged.
               if (index > this.arguments.size()) {
                  return this;
               }

               Object value = this.arguments.get(index - 1);
               // Only Integer and Long values are written into the text; any other value keeps its
               // '?' and moves, in order, into the new argument list.
               if (!(value instanceof Integer) && !(value instanceof Long)) {
                  arguments.add(value);
               } else {
                  sql.append(value.toString());

                  // continue skips appending the '?' itself, since the number has replaced it.
                  continue;
               }
            }

            sql.append(ch);
         }

         // Fewer placeholders than arguments is rejected too. Example: "a = ? AND b = ?" with [5,
         // "x"] becomes "a = 5 AND b = ?" with ["x"].
         if (index != this.arguments.size()) {
            return this;
         } else {
            return new SqlStatement(sql.toString(), arguments);
         }
      }
   }

   @Override
   public boolean equals(Object other) {
      if (!(other instanceof SqlStatement)) {
         return false;
      } else {
         SqlStatement sqlItem = (SqlStatement)other;
         if (this.sql != null) {
            if (!this.sql.equals(sqlItem.sql)) {
               return false;
            }
         } else if (sqlItem.sql != null) {
            return false;
         }

         if (this.arguments.size() != sqlItem.arguments.size()) {
            return false;
         } else {
            for(int i = 0; i < this.arguments.size(); ++i) {
               // Byte arrays are compared with Arrays.equals because their own equals checks
               // identity; other values use Objects.equals, which treats two nulls as equal.
               if (this.arguments.get(i) instanceof byte[] && sqlItem.arguments.get(i) instanceof byte[]) {
                  if (!Arrays.equals((byte[])this.arguments.get(i), (byte[])sqlItem.arguments.get(i))) {
                     return false;
                  }
               } else if (!Objects.equals(this.arguments.get(i), sqlItem.arguments.get(i))) {
                  return false;
               }
            }

            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // Only the SQL is hashed; this still agrees with equals, since equal statements always have
      // equal SQL.
      return this.sql != null ? this.sql.hashCode() : 0;
   }

   @Override
   public String toString() {
      StringBuilder result = new StringBuilder();
      result.append(this.sql);
      if (this.arguments != null && !this.arguments.isEmpty()) {
         result.append(" ").append(this.argumentsToStrings(this.arguments));
      }

      return result.toString();
   }

   private static String argumentToString(Object arg) {
      if (arg == null) {
         return null;
      } else if (arg instanceof byte[]) {
         List<Integer> intList = new ArrayList<>();
         for (byte b : (byte[])arg) {
            // Bytes are widened as signed values, so the byte 0xFF prints as -1.
            intList.add((int) b);
         }
         return intList.toString();
      } else if (arg instanceof Map) {
         return normalizeMap((Map<Object, Object>)arg).toString();
      } else {
         return arg.toString();
      }
   }

   private List<String> argumentsToStrings(List<Object> rawArguments) {
      List<String> arguments = new ArrayList<>();
      if (rawArguments != null) {
         for(Object rawArgument : rawArguments) {
            arguments.add(argumentToString(rawArgument));
         }
      }

      return arguments;
   }

   private Object[] normalizeArguments(List<Object> rawArguments) {
      List<Object> arguments = new ArrayList<>();
      if (rawArguments != null) {
         for(Object rawArgument : rawArguments) {
            arguments.add(normalizeArgument(rawArgument));
         }
      }

      return arguments.toArray(new Object[0]);
   }

   /**
    * Keys become strings, and values become their text form, except nested maps, which are
    * normalized recursively.
    */
   private static Map<String, Object> normalizeMap(Map<Object, Object> map) {
      Map<String, Object> normalizedMap = new HashMap<>();
      for (Map.Entry<Object, Object> entry : map.entrySet()) {
         Object value = entry.getValue();
         if (value instanceof Map) {
            value = normalizeMap((Map<Object, Object>) value);
         } else {
            value = argumentToString(value);
         }
         normalizedMap.put(argumentToString(entry.getKey()), value);
      }
      return normalizedMap;
   }

   public List<Object> getArguments() {
      return this.arguments;
   }

   public String[] getStringArguments() {
      return this.toStringArray(this.arguments);
   }
}
