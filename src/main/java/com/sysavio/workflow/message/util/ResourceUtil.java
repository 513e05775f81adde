/*
 * Null-tolerant close helpers for streams and dom4j XML writers that swallow close failures,
 * logging a warning for output streams and writers but nothing for input streams.
 */
package com.sysavio.workflow.message.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.log4j.Logger;
import org.dom4j.io.XMLWriter;

public class ResourceUtil
{
    private static final Logger LOGGER = Logger.getLogger(ResourceUtil.class);

    public static void quietClose(InputStream stream)
    {
        if ( stream != null )
        {
            try
            {
                // Any Exception from close is discarded silently, unlike the output-side
                // overloads, which log.
                stream.close();
            }
            catch ( Exception e )
            {
            }
        }
    }

    public static void quietClose(OutputStream fos)
    {
        if ( fos != null )
        {
            try
            {
                fos.close();
            }
            catch ( IOException e )
            {
                // The stream's toString identifies it in the warning; the exception is not
                // rethrown.
                LOGGER.warn("Failed to close file: " +  fos, e);
            }
        }
    }

    public static void quietClose(XMLWriter xmlWriter)
    {
        if ( xmlWriter != null )
        {
            try
            {
                xmlWriter.close();
            }
            catch ( IOException e )
            {
                LOGGER.warn("Failed to close file: " +  xmlWriter, e);
            }
        }
    }
}
