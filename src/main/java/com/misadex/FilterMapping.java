package com.misadex;

import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.util.TypeUtil;
import java.io.IOException;

import javax.servlet.DispatcherType;

import org.eclipse.jetty.http.PathMap;

public class FilterMapping implements TextWritable
{
    /** Maps a dispatcher type to its dispatch bit.
     * @param type the dispatcher type
     * @return the bit for the type
     */
    public static int dispatchBits (DispatcherType type)
    {
        switch (type)
        {
        case REQUEST:
            return 1;
        case ASYNC:
            return 16;
        case FORWARD:
            return 2;
        case INCLUDE:
            return 4;
        case ERROR:
            return 8;
        default:
            break;
        }
        // Reached only by a constant with no case above; a null type throws NullPointerException
        // at the switch instead.
        throw new IllegalArgumentException(type.toString());
    }
    
    public String filterName;
    /**
     * Excluded from Java serialization; appliesToDispatch dereferences it whenever dispatches is
     * 0.
     */
    public transient FilterHolder holder;
    public String[] pathSpecs;
    public String[] servletNames;
    /**
     * A bitmask of dispatchBits values; 0 gets the default handling in appliesToDispatch.
     */
    public int dispatches = 0;

    /* ------------------------------------------------------------ */
    /** Check if this filter applies to a path and dispatch mode (REQUEST,ERROR etc.)
     * @param path Full path spec
     * @param type the type
     * @return boolean
     */
    public boolean matchesPath(String path, int type)
    {
        if (appliesToDispatch(type))
        {
            // pathSpecs must not be null here; null entries are skipped and servletNames is not
            // consulted.
            for (int i=0;i<pathSpecs.length; i++)
            {
                if (pathSpecs[i]==null)
                    continue;
                
                if (PathMap.match(pathSpecs[i],path, true))
                    return true;
            }
        }
        return false;
    }
    
    /* ------------------------------------------------------------ */
    public boolean appliesToDispatch(int type)
    {
        // No dispatch bits set: REQUEST only, plus ASYNC when the holder supports it
        if (dispatches==0)
            return type==1 || type==16 && holder.isAsyncSupported();
        // type should be a single bit; with dispatches 6 (FORWARD|INCLUDE), type 4 matches and
        // type 1 does not.
        return (dispatches&type)!=0;
    }
    
    
    /* ------------------------------------------------------------ */
    public String getFilterName()
    {
        return filterName;
    }
    
    /* ------------------------------------------------------------ */
    public FilterHolder getHolder()
    {
        return holder;
    }
    
    /* ------------------------------------------------------------ */
    public String[] getPathSpecs()
    {
        return pathSpecs;
    }
    
    /* ------------------------------------------------------------ */
    public void setFilterName(String filterName)
    {
        this.filterName = filterName;
    }
    
    /* ------------------------------------------------------------ */
    public void setHolder(FilterHolder holder)
    {
        // holder must not be null, because its name is copied into filterName as well.
        this.holder = holder;
        setFilterName(holder.getName());
    }

    /* ------------------------------------------------------------ */
    /**
     * @return the Servlet names this applies to
     **/
    public String[] getServletNames()
    {
        return servletNames;
    }
    
    /* ------------------------------------------------------------ */
    @Override
	public String toString()
    {
        return TypeUtil.asList(pathSpecs)+"/"+TypeUtil.asList(servletNames)+"=="+dispatches+"=>"+filterName;
    }

    @Override
    public void writeTo(Appendable out, String indent) throws IOException
    {
        out.append(String.valueOf(this)).append("\n");
    }
}
