/*
 * Rebuilds a MethodInvocation from a SafeParcel-encoded Parcel. The object header gives the end
 * offset, and tagged fields are then read in whatever order they appear until that offset. The
 * collected values go to the constructor, and newArray supplies the typed array that Parcelable
 * needs.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class MethodInvocationCreator implements Parcelable.Creator
{
	@Override
	public final Object[] newArray(int int_param)
	{
		return new MethodInvocation[int_param];
	}

	@Override
	public final Object createFromParcel(Parcel parcel)
	{
		int end = SafeParcelReader.validateObjectHeader(parcel);
		String firstString = null;
		String secondString = null;
		long firstLong = 0L;
		long secondLong = 0L;
		int firstInt = 0;
		int secondInt = 0;
		int thirdInt = 0;
		int fourthInt = 0;
		// Fields missing from the parcel keep these defaults: zero or null, except field 9, which
		// stays -1.
		int fifthInt = -1;
		while(parcel.dataPosition()<end)
		{
			int header = SafeParcelReader.readHeader(parcel);
			switch(SafeParcelReader.getFieldId(header))
			{
				case 1:
				{
					firstInt = SafeParcelReader.readInt(parcel, header);
					break;
				}
				case 2:
				{
					secondInt = SafeParcelReader.readInt(parcel, header);
					break;
				}
				case 3:
				{
					thirdInt = SafeParcelReader.readInt(parcel, header);
					break;
				}
				case 4:
				{
					firstLong = SafeParcelReader.readLong(parcel, header);
					break;
				}
				case 5:
				{
					secondLong = SafeParcelReader.readLong(parcel, header);
					break;
				}
				case 6:
				{
					firstString = SafeParcelReader.createString(parcel, header);
					break;
				}
				case 7:
				{
					secondString = SafeParcelReader.createString(parcel, header);
					break;
				}
				case 8:
				{
					fourthInt = SafeParcelReader.readInt(parcel, header);
					break;
				}
				case 9:
				{
					fifthInt = SafeParcelReader.readInt(parcel, header);
					break;
				}
				default:
				{
					// Unknown field ids are skipped by their encoded length, so a parcel carrying
					// extra fields still parses.
					SafeParcelReader.skipUnknownField(parcel, header);
				}
			}
		}
		// Fails unless reading stopped exactly at the declared end, which catches a field whose
		// size disagrees with the header.
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new MethodInvocation(firstInt, secondInt, thirdInt, firstLong, secondLong, firstString, secondString, fourthInt, fifthInt);
	}
}
