/*
 * Provides several unrelated orderings in one Comparator, chosen once by the kind passed to the
 * constructor. Each compare call casts both arguments to the type its kind expects, so pairing a
 * kind with the wrong element type throws ClassCastException.
 */
package messaging;

import android.util.Size;

import java.io.File;
import java.util.Comparator;

public final class OrderingComparator implements Comparator
{
    public final int kind;
     public OrderingComparator(int kind)
    {
        this.kind = kind;
    }
     
     @Override
     public final int compare(Object first, Object second)
    {
        switch(kind)
        {
            case 0:
            {
        j5.f_2 event1 = (j5.f_2) first;
        j5.f_2 event2 = (j5.f_2) second;
        
        // Items whose h() is true sort ahead of those where it is false. When both or neither have
        // it, ascending j().getValue() decides: values 5 and 2 give a positive result, which
        // places 2 first.
        if(event1.h() && !event2.h())
        {
            return -1;
        }
        else if(event2.h() && !event1.h())
        {
            return 1;
        }
        else
        {
            return Integer.compare(event1.j().getValue(), event2.j().getValue());
        }
            }
            case 1: 
            {
                byte[] firstBytes = (byte[]) first;
                byte[] secondBytes = (byte[]) second;
                // Length decides first, so a 2-byte array always precedes any 3-byte array. Equal
                // lengths compare signed bytes: (byte)0x80 is -128 and sorts before 0x01. The difference
                // stays within -255..255, so it cannot overflow.
                if (firstBytes.length == secondBytes.length) {
                    for(int i = 0; i < firstBytes.length; i++)
                    {
                        byte firstByte = firstBytes[i];
                        byte secondByte = secondBytes[i];
                            if(firstByte != secondByte)
                            {
                                return firstByte - secondByte;
                            }
                    }
                    return 0;
                } else {
                    return firstBytes.length - secondBytes.length;
                }
            }
            case 2:
            {
                H.h_2 a = (H.h_2) first;
                H.h_2 b = (H.h_2) second;
                // Natural ordering of the a fields, ascending; case 4 does the same for a4.F_2.
                return a.a.compareTo(b.a);
            }
            case 3:
            {
                File lhs = (File) first;
                File rhs = (File) second;
                // The arguments are swapped so the most recently modified file comes first.
                return Long.compare(rhs.lastModified(), lhs.lastModified());
            }
            case 4:
            {
                a4.F_2 lhs = (a4.F_2) first;
                a4.F_2 rhs = (a4.F_2) second;
                return lhs.a.compareTo(rhs.a);
            }
            case 5: 
            {
                File lhs = (File) first;
                File rhs = (File) second;
                // Names are compared in reverse order, so "b.log" sorts before "a.log".
                return rhs.getName().compareTo(lhs.getName());
            }
            case 6: {
                File lhs = (File) first;
                File rhs = (File) second;
                // Only the first d4.a_2.f characters are compared. A name shorter than that makes
                // substring throw StringIndexOutOfBoundsException.
                String lhsSortCode = lhs.getName().substring(0, d4.a_2.f);
                String rhsSortCode = rhs.getName().substring(0, d4.a_2.f);
                return lhsSortCode.compareTo(rhsSortCode);
            }
            // Widths and heights are widened to long before multiplying so that large areas cannot
            // overflow int. For example, 1920x1080 (2073600) against 1280x720 (921600) yields 1,
            // so the smaller size sorts first.
            default: {
                final Size aSize = (Size) first;
                final Size bSize = (Size) second;

                // Sizes are sorted by their area
                return Long.signum(
                        (long)aSize.getWidth() * aSize.getHeight() - (long) bSize.getWidth() * bSize.getHeight());
            }
        }
    }
   
}
