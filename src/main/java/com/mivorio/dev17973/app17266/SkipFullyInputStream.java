/*
 * Input stream wrapper whose skip keeps going until the requested count is skipped or the stream
 * ends.
 */
package com.mivorio.dev17973.app17266;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

final class SkipFullyInputStream extends FilterInputStream {
	public SkipFullyInputStream(InputStream in) { super(in); }

	@Override
	public long skip(long len) throws IOException {
    	long bytesSkipped = 0;
    	while (bytesSkipped < len) {
    		long skipped = in.skip(len - bytesSkipped);
    		// When skip makes no progress, one byte is read to tell a stall from the end of the
    		// stream. A read of -1 stops the loop with a shorter count.
    		if (skipped == 0) {
    			// Skipped fewer bytes than asked for, see if it's time to stop.
    			if (read() < 0)
    				break;
    			skipped = 1;
    		}
    		bytesSkipped += skipped;
    	}
    	return bytesSkipped;		        	
    }
}
