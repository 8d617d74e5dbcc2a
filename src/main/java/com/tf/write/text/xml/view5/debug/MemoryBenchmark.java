/*
 * Estimates memory costs from heap deltas: used heap at startup, after the first Object
 * allocation, after a 1,000,000-slot array, and after filling that array with new Objects. The
 * last two deltas are divided by sampleCount, so a rise of 16,000,000 bytes reads as 16 bytes
 * each, truncated by integer division.
 */
package com.tf.write.text.xml.view5.debug;

public class MemoryBenchmark
{
	private static int sampleCount = 1000000;
	
	public static void main(String[] args)
	{
		long[] samples = new long[10];
		int sampleIndex = 0;
		
		settleMemory();
		samples[sampleIndex ++] = usedMemory();
		System.out.println("startMemory : " + samples[sampleIndex - 1]);
		
		allocateObject();
		settleMemory();
		samples[sampleIndex ++] = usedMemory();
		System.out.println("load class : " + (samples[sampleIndex - 1] - samples[sampleIndex - 2]));
		
		Object[] objects = new Object[sampleCount];
		
		settleMemory();
		samples[sampleIndex ++] = usedMemory();
		System.out.println("class reference : " + ((samples[sampleIndex - 1] - samples[sampleIndex - 2]) / sampleCount));
		
		for (int i = 0; i < objects.length; i ++)
		{
			objects[i] = allocateObject();
		}
		
		settleMemory();
		samples[sampleIndex ++] = usedMemory();
		System.out.println("class size : " + ((samples[sampleIndex - 1] - samples[sampleIndex - 2]) / sampleCount));
	}
	
	private static Object allocateObject()
	{
		return new Object();
	}
	
	/**
	 * Runs the collector, waits five seconds and runs it again before each reading; an interrupt
	 * only ends the wait early.
	 */
	private static void settleMemory()
	{
		System.gc();
		pause(5000);
		System.gc();
	}
	
	private static long usedMemory()
	{
		return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
	}
	
	private static void pause(long millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch(InterruptedException e)
		{
		}
	}
}
