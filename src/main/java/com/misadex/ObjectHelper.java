/*
 * Null-tolerant equality and hashing helpers, plus a builder that renders an object as its simple
 * class name followed by name=value pairs in braces.
 */
package com.misadex;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import com.google.common.base.Preconditions;

public final class ObjectHelper
{
	public static boolean bundlesEqual(@NonNull Bundle bundle,
		@NonNull Bundle bundle2)
	{
		// Despite the NonNull annotations, nulls are handled: two nulls are equal, and one null
		// against a Bundle is not.
		if(bundle == null || bundle2 == null)
		{
			return bundle == bundle2;
		}
		if(bundle.size() != bundle2.size())
		{
			return false;
		}
		Set<String> keys = bundle.keySet();
		// Equal sizes plus one-way containment imply identical key sets, so each key can then be
		// looked up in both bundles.
		if(! keys.containsAll(bundle2.keySet()))
		{
			return false;
		}
		for(String key : keys)
		{
			// Values are compared with equals, not deeply, so array values match only when they
			// are the same instance.
			if(! objectsEqual(bundle.get(key), bundle2.get(key)))
			{
				return false;
			}
		}
		return true;
	}

	public static boolean objectsEqual(@Nullable Object obj,
		@Nullable Object obj2)
	{
		return(obj == obj2)||(obj != null && obj.equals(obj2));
	}

	public static int hashObjects(@NonNull Object... objArr)
	{
		// Argument order matters: for example, ("a","b") and ("b","a") hash through different
		// sums.
		return Arrays.hashCode(objArr);
	}

	@NonNull
	public static ToStringHelper toStringHelper(@NonNull Object obj)
	{
		return new ToStringHelper(obj, null);
	}

	public static final class ToStringHelper
	{
		public final Object target;
		public final List parts;

		public ToStringHelper(Object object, EmptyHolder marker)
		{
			target = Preconditions.checkNotNull(object);
			parts = new ArrayList();
		}

		@CanIgnoreReturnValue
		@NonNull
		public ToStringHelper add(@NonNull String name,
			@Nullable Object value)
		{
			parts.add(Preconditions.checkNotNull(name) + '=' + value);
			return this;
		}

		@Override
		@NonNull
		public String toString()
		{
			StringBuilder sb = new StringBuilder(100);
			sb.append(target.getClass().getSimpleName()).append('{');
			int size = parts.size();
			// Example: for a Foo target, add("x",1) then add("y",null) gives "Foo{x=1, y=null}";
			// separators go only between parts.
			for(int index = 0; index < size; index++)
			{
				sb.append((String)parts.get(index));
				if(index + 1 < size)
				{
					sb.append(", ");
				}
			}
			return sb.append('}').toString();
		}
	}
}
