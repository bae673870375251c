/*
 * Quicksort-style recursive sorts for two list types, each in ascending order of the element's own
 * comparison. Each call removes the middle element from the list it is given and uses it as the
 * pivot. The caller's list is therefore changed, and the sorted result must be taken from the
 * return value. Lists under two elements come back as the same object.
 */
package com.teltatra.math;

import com.teltatra.collections.PrimaryArrayList;
import com.teltatra.collections.ZoneList;
import com.teltatra.game.units.UnitStats;
import com.teltatra.rl.records.MovieSetItem;

public class SortUtil {
    public static PrimaryArrayList partitionSort( PrimaryArrayList cards ) {
        if( cards.getSize() >= 2 ) {
            UnitStats pivot = cards.get( cards.getSize() / 2 );
            cards.remove( pivot );
            PrimaryArrayList lesser = PrimaryArrayList.create();
            PrimaryArrayList greater = PrimaryArrayList.create();
            for( int c = 0; c < cards.getSize(); c++ ) {
                UnitStats card = cards.get( c );
                // Elements equal to the pivot go to the lesser side. For example, [3, 1, 2] takes
                // 1 as the pivot and sends 3 and 2 to the greater side. The lesser side is empty,
                // so the result is the pivot followed by the sorted [2, 3].
                if( card.compareUnits( pivot ) <= 0 ) {
                    lesser.add( card );
                }
                else {
                    greater.add( card );
                }
            }
            cards = partitionSort( lesser );
            cards.add( pivot );
            cards.addAll( partitionSort( greater ).toArray() );
        }
        return cards;
    }

    public static ZoneList partitionSort( ZoneList cards ) {
        if( cards.size() >= 2 ) {
            MovieSetItem pivot = cards.get( cards.size() / 2 );
            cards.remove( pivot );
            ZoneList lesser = ZoneList.create();
            ZoneList greater = ZoneList.create();
            for( int c = 0; c < cards.size(); c++ ) {
                MovieSetItem card = cards.get( c );
                if( card.compareTo( pivot ) <= 0 ) {
                    lesser.add( card );
                }
                else {
                    greater.add( card );
                }
            }
            cards = partitionSort( lesser );
            cards.add( pivot );
            cards.addAll( partitionSort( greater ).toArray() );
        }
        return cards;
    }
}
