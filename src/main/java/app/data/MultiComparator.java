/*
 * Puts many unrelated orderings into one Comparator and picks the one to use by the kind number
 * given to the constructor. Each kind casts both arguments to its own element type, so callers
 * must pass only the objects that kind expects or a ClassCastException follows. Most kinds compare
 * an int or float field, a date, a name or a natural ordering. Kinds outside 0 to 20 compare the
 * first element of int arrays.
 */
package app.data;

import android.view.View;

import androidx.compose.animation.P_2;
import androidx.core.view.O_2;
import androidx.core.view.Y_2;
import androidx.recyclerview.widget.RecyclerView;

import fragment.Element;

import java.lang.reflect.Field;
import java.util.Comparator;
import java.util.Date;
import java.util.WeakHashMap;

import kotlin.Pair;

import app.recycler.PositionedEntry;
import app.recycler.RecyclerTask;

import app.text.StringUtils;

import de.br.radio.data.util.ProgramUtils;

public final class MultiComparator implements Comparator {
    /**
     * Selects the ordering that compare uses and is fixed for the comparator's lifetime.
     */
    public final int kind;

    public MultiComparator(int kind) {
        this.kind = kind;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        // Kinds 11 to 13 use this to hold the date read second. It stays null when that start
        // value is not a Date.
        Date date = null;
        switch (this.kind) {
            case 0:
                Pair firstPair = (Pair) first;
                Pair secondPair = (Pair) second;
                // Kind 0 orders Pairs by their first components, cast to String.
                return com.bumptech.glide.c_2.k((String) firstPair.getFirst(), (String) secondPair.getFirst());
            case 1:
                app.ordering.OrderedItem firstOrdered = (app.ordering.OrderedItem) first;
                app.ordering.OrderedItem secondOrdered = (app.ordering.OrderedItem) second;
                // Subtraction gives ascending order; for example, orders 3 and 7 give -4, so 3
                // sorts first.
                return firstOrdered.order - secondOrdered.order;
            case 2:
                app.indexing.IndexedItem firstIndexed = (app.indexing.IndexedItem) first;
                app.indexing.IndexedItem secondIndexed = (app.indexing.IndexedItem) second;
                return firstIndexed.index - secondIndexed.index;
            case 3:
                int firstPriority = ((app.priority.PrioritizedItem) first).priority;
                int secondPriority = ((app.priority.PrioritizedItem) second).priority;
                // A three-way check rather than subtraction; for example, priorities 2 and 5 give
                // -1 and equal priorities give 0.
                return firstPriority < secondPriority ? -1 : firstPriority == secondPriority ? 0 : 1;
            case 4:
                ((P_2) first).getClass();
                throw null;
            case 5:
                // Kind 5 orders reflected Fields by their names.
                return com.bumptech.glide.c_2.k(((Field) first).getName(), ((Field) second).getName());
            case 6:
                androidx.viewpager.widget.f_2 firstPage = (androidx.viewpager.widget.f_2) first;
                androidx.viewpager.widget.f_2 secondPage = (androidx.viewpager.widget.f_2) second;
                return firstPage.b - secondPage.b;
            case 7:
                StringUtils.checkArgument(first);
                throw null;
            case 8:
                View firstView = (View) first;
                View secondView = (View) second;
                // Kind 8 orders views from top to bottom; for example, tops 40 and 10 give 30, so
                // the second view sorts first.
                return firstView.getTop() - secondView.getTop();
            case 9:
                // Kinds 9 and 10 both defer to the objects' natural ordering.
                return ((Comparable) first).compareTo((Comparable) second);
            case 10:
                return ((Comparable) first).compareTo((Comparable) second);
            case 11:
                // Kind 11 passes the second element's date before the first's, the reverse of kind
                // 12. A start that is not a Date is passed as null.
                Object secondStart = ((fragment.Element) second).start;
                Date secondDate = secondStart instanceof Date ? (Date) secondStart : null;
                Object firstStart = ((fragment.Element) first).start;
                if (firstStart instanceof Date) {
                    date = (Date) firstStart;
                }
                return com.bumptech.glide.c_2.k(secondDate, date);
            case 12:
                // Kind 12 passes the first element's date, then the second's.
                Object ascendingFirstStart = ((fragment.Element) first).start;
                Date ascendingFirstDate = ascendingFirstStart instanceof Date ? (Date) ascendingFirstStart : null;
                Object ascendingSecondStart = ((fragment.Element) second).start;
                if (ascendingSecondStart instanceof Date) {
                    date = (Date) ascendingSecondStart;
                }
                return com.bumptech.glide.c_2.k(ascendingFirstDate, date);
            case 13:
                // Kind 13 uses the same argument order as kind 11.
                Object descendingSecondStart = ((fragment.Element) second).start;
                Date descendingSecondDate = descendingSecondStart instanceof Date ? (Date) descendingSecondStart : null;
                Object descendingFirstStart = ((fragment.Element) first).start;
                if (descendingFirstStart instanceof Date) {
                    date = (Date) descendingFirstStart;
                }
                return com.bumptech.glide.c_2.k(descendingSecondDate, date);
            case 14:
                // Kinds 14 and 15 take the start date from ProgramUtils rather than the raw start
                // field. Kind 15 swaps the two arguments.
                return com.bumptech.glide.c_2.k(ProgramUtils.getStartDateOfElement((fragment.Element) first), ProgramUtils.getStartDateOfElement((fragment.Element) second));
            case 15:
                return com.bumptech.glide.c_2.k(ProgramUtils.getStartDateOfElement((fragment.Element) second), ProgramUtils.getStartDateOfElement((fragment.Element) first));
            case 16:
                WeakHashMap weakHashMap = Y_2.a;
                float firstValue = O_2.h((View) first);
                float secondValue = O_2.h((View) second);
                // Kind 16 puts larger values first: 2.0 against 1.0 gives -1, and equal values
                // give 0.
                if (firstValue > secondValue) {
                    return -1;
                }
                return firstValue < secondValue ? 1 : 0;
            case 17:
                app.ranking.RankedItem firstRanked = (app.ranking.RankedItem) first;
                app.ranking.RankedItem secondRanked = (app.ranking.RankedItem) second;
                // Kind 17 sorts by descending rank; for example, ranks 5 and 2 give -3, so rank 5
                // sorts first.
                return secondRanked.rank() - firstRanked.rank();
            case 18:
                PositionedEntry firstEntry = (PositionedEntry) first;
                PositionedEntry secondEntry = (PositionedEntry) second;
                // Kind 18 sorts by ascending position.
                return firstEntry.position - secondEntry.position;
            case 19:
                RecyclerTask firstTask = (RecyclerTask) first;
                RecyclerTask secondTask = (RecyclerTask) second;
                RecyclerView recyclerView = firstTask.recyclerView;
                // Tasks without a RecyclerView go last
                if ((recyclerView == null) != (secondTask.recyclerView == null)) {
                    return recyclerView == null ? 1 : -1;
                }
                // When both tasks have a RecyclerView, or both lack one, urgent tasks come before
                // non-urgent ones.
                boolean urgent = firstTask.urgent;
                if (urgent != secondTask.urgent) {
                    return !urgent ? 1 : -1;
                }
                // Next comes higher priority first, then smaller distance on a tie; for example,
                // priorities 1 and 3 give 2, so the second task leads.
                int priorityDifference = secondTask.priority - firstTask.priority;
                return priorityDifference != 0 ? priorityDifference : firstTask.distance - secondTask.distance;
            case 20:
                return com.bumptech.glide.c_2.k(((okio.internal.g_2) first).a, ((okio.internal.g_2) second).a);
            default:
                // Any other kind compares int arrays by element 0 in ascending order. An empty
                // array throws ArrayIndexOutOfBoundsException.
                return ((int[]) first)[0] - ((int[]) second)[0];
        }
    }
}
