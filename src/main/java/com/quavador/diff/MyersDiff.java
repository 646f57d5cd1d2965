package com.quavador.diff;

import com.quavador.equality.Equality;
import com.quavador.equalizer.Equalizer;

import java.util.List;

/**
 * Linear-space Myers diff. It recursively splits both ranges at a middle snake and writes removed,
 * added and common elements into a DiffScript in list order.
 */
public class MyersDiff<T> {

    /**
     * Internal class to hold snake start, end and diagonal
     */
    private static class Snake {
        public final int start;
        public final int end;
        public final int length;

        public Snake(int start, int end, int length){
            this.start = start;
            this.end = end;
            this.length = length;
        }

        public int getLength(){
            return length;
        }

        public int getEnd() {
            return end;
        }

        public int getStart() {
            return start;
        }
    }

    public final Equalizer<? super T> comparator;
    public final List<T> oldList;
    public final List<T> newList;
    public final int[] forwardV;
    public final int[] reverseV;

    public MyersDiff(final List<T> pOldList, final List<T> pNewList){
      this(pOldList, pNewList, Equality.DEFAULT);
    }

    public MyersDiff(final List<T> pOldList, final List<T> pNewList, final Equalizer<? super T> pEqualizer){
      oldList = pOldList;
      newList = pNewList;
      comparator = pEqualizer;

      // The arrays are sized for the full lists and reused by every recursive call, since
      // sub-ranges are never larger. Because they are shared state, one instance should run one
      // diff at a time.
      final int length = oldList.size() + newList.size() + 2;
      forwardV = new int[length];
      reverseV = new int[length];
    }

    /**
     * Performs the Middle Snake part of Myer's algorithm to find the shortest edit script
     *
     * @param oldStart Starting index in old list
     * @param oldEnd Ending index in old list
     * @param newStart Starting index in new list
     * @param newEnd Ending index in new list
     * @return A snake representing the start and end indexes of the diff, or null if either range is empty
     */
    private Snake findMiddleSnake(final int oldStart,
                                      final int oldEnd,
                                      final int newStart,
                                      final int newEnd){
        final int n = oldEnd  - oldStart;
        final int m = newEnd - newStart;

        // An empty side has no snake, so buildScript emits plain additions or removals for the
        // range.
        if(n == 0 || m ==0)return null;

        //Delta between end and start, this is awlays odd or even depending on signs
        final int delta = n - m;

        final int sum = n + m;
        // offset is half of n+m rounded up; for example, n=3 and m=4 give 4. It bounds the steps
        // each direction needs and shifts diagonal k to a non-negative index.
        final int offset = (sum % 2 == 0 ? sum : sum + 1) / 2;

        // Seeding diagonal 1 makes the d=0 forward step start at x=oldStart. The reverse seed
        // starts one past oldEnd.
        forwardV[offset + 1] = oldStart;
        reverseV[offset + 1] = oldEnd + 1;

        for(int d = 0; d <= offset; d++){
            //Forward path
            for(int k = -d; k <= d; k +=2){
                //Array operations are muted with the ofset so we don't have to mess around with negatives
                final int kOffset = k + offset;

                // Take diagonal k+1 unchanged (a move down) or k-1 plus one (a move right),
                // whichever reaches further along old.
                if(k == -d || (k != d && forwardV[kOffset - 1] < forwardV[kOffset + 1])){
                    //If it's the first time where k is the starting offset or if the current offset point to larger value in the
                    //forward V store it in current V array
                    forwardV[kOffset] = forwardV[kOffset + 1];
                }else{
                    //Otherwise increment current value in V with 1
                    forwardV[kOffset] = forwardV[kOffset - 1] + 1;
                }

                //Move through the snake
                int x = forwardV[kOffset];
                // The diagonal fixes y from x: k = (x - oldStart) - (y - newStart).
                int y = x - oldStart + newStart - k;

                while(x < oldEnd && y < newEnd && comparator.isEqual(oldList.get(x), newList.get(y))){
                    x = ++forwardV[kOffset];
                    y++;
                }

                //If the delta is odd and the backward V has reached the forward V, follow the snake
                if( (delta % 2 != 0) && (delta - d <= k && k <= delta + d)){
                    if(reverseV[kOffset - delta] <= forwardV[kOffset]) {
                        return followSnake(reverseV[kOffset - delta], k + oldStart - newStart, oldEnd, newEnd);
                    }
                }
            }



            //Backwards path
            for(int k = delta - d; k <= delta + d; k +=2){
                //Array operations are muted with the ofset so we don't have to mess around with negatives
                int kOffset = k + offset - delta;

                // Mirror of the forward choice, moving toward smaller x on the reverse diagonals.
                if(k == delta - d  || (k != delta + d && reverseV[kOffset + 1] <= reverseV[kOffset - 1])){
                    reverseV[kOffset] = reverseV[kOffset + 1] - 1;
                }else{
                    reverseV[kOffset] = reverseV[kOffset - 1];
                }

                //Get start and end points
                int x = reverseV[kOffset] - 1;
                int y = x  - oldStart + newStart - k;

                //Go backwards
                while(x >= oldStart && y >= newStart && comparator.isEqual(oldList.get(x), newList.get(y))){
                    //Save new position into resize array
                    reverseV[kOffset] = x--;
                    y--;
                }

                // With even delta the overlap check happens in the reverse pass instead.
                if( (delta % 2 == 0) && (-d <= k && k <= d)){
                    //If last snake ending exceeds end of the backward point (in forward loop) return snake creator
                    if(reverseV[kOffset] <= forwardV[kOffset + delta]){
                        return followSnake(reverseV[kOffset], k + oldStart - newStart, oldEnd, newEnd);
                    }
                }
            }

        }

        //If snake not found, throw
        throw new RuntimeException("Internal Error");
    }

    /**
     * Diffs the whole lists. Elements appear in the script in the order of both lists.
     */
    public DiffScript<T> diff(){
      final DiffScript<T> script = new DiffScript<>();
      buildScript(0, oldList.size(), 0, newList.size(), script);
      return script;
    }

    /**
     * maxY bounds the old-list index and maxX bounds the new-list index. The returned Snake stores
     * the diagonal k in its length field.
     */
    private Snake followSnake(final int x, final int k, final int maxY, final int maxX){
        int startX = x;
        int currentX = x;
        int currentY = currentX - k;

        while(currentY < maxX && currentX < maxY && comparator.isEqual(oldList.get(currentX), newList.get(currentY))){
            currentY++;
            currentX++;
        }

        return new Snake(startX, currentX, k);
    }

    private void buildScript(final int oldStart, final int oldEnd, final int newStart, final int newEnd, final DiffScript<T> script){
        final Snake snake = findMiddleSnake(oldStart, oldEnd, newStart, newEnd);
        // A snake sitting at either corner of the range would not split it, so the range is walked
        // directly instead.
        if(snake == null ||
                snake.getStart() == oldEnd && snake.getLength() == oldEnd - newEnd ||
                snake.getEnd() == oldStart && snake.getLength() == oldStart - newStart) {

            int x = oldStart;
            int y = newStart;

            while (x < oldEnd || y < newEnd) {
                if (x < oldEnd && y < newEnd && (comparator.isEqual(oldList.get(x), newList.get(y)))) {
                    final T data = oldList.get(x);
                    script.addCommon(new CommonElement<>(data));
                    x++;
                    y++;
                } else {
                    // On a mismatch the longer side supplies the element: removals when the old
                    // range is longer, otherwise additions.
                    if (oldEnd - oldStart > newEnd - newStart) {
                        final T data = oldList.get(x);
                        script.addRemoved(new RemovedElement<>(data));
                        x++;
                    } else {
                        final T data = newList.get(y);
                        script.addAdded(new AddedElement<>(data));
                        y++;
                    }
                }
            }

            return;
        }

        // The new-list index is the old index minus the diagonal held in length.
        buildScript(oldStart, snake.getStart(), newStart, snake.getStart() - snake.getLength(), script);

        for (int i = snake.getStart(); i < snake.getEnd(); i++) {
            script.addCommon(new CommonElement<>(oldList.get(i)));
        }

        buildScript(snake.getEnd(), oldEnd, snake.getEnd() - snake.getLength(), newEnd, script);
    }
}
