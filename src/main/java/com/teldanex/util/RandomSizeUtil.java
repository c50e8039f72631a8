/*
 * Returns a random size label from 1MB to 10MB. For example, a random value of 0.57 gives 5, plus
 * 1, which is "6MB".
 */
package com.teldanex.util;

public class RandomSizeUtil {
    public static String randomSize(){
        return (int)(Math.random()*10)+1+"MB";
    }

}
