/*
 * Splits a list into ordered consecutive chunks of at most size elements.
 */
package com.sysavio.workflow.message.util;

import com.google.common.collect.Lists;

import java.util.List;

public class ListUtils
{
    public static <E> List<List<E>> split(List<E> keys, int size)
    {
        List<List<E>> subs = Lists.newArrayList();

        List<E> sub = Lists.newArrayList();
        int count = 0;

        for ( int i = 0; i < keys.size(); i++ )
        {
            count++;
            sub.add(keys.get(i));

            // Closes a chunk when full or at the last element: 5 items with size 2 give
            // [a,b],[c,d],[e].
            if ( count >= size || i == keys.size() - 1 )
            {
                count = 0;
                subs.add(sub);
                sub = Lists.newArrayList();
            }
        }
        return subs;
    }
}
