/*
 * Holds one servlet Filter through the Holder lifecycle. doStart checks that the class in
 * OooO00o_5 is a Filter and creates an instance through the factory from OooO00o_4 if none is set.
 * It then passes a new FilterRegistration to the filter's init. doStop destroys the instance,
 * logging any failure instead of throwing, and clears the registration. It also drops the instance
 * unless OooO00o_7 is set. destroyInstance calls the filter's destroy and then hands it to
 * o0ooOoO().o0000oo.
 */
package com.misadex;

import javax.servlet.ServletException;

import org.eclipse.jetty.servlet.Holder;

/**
 * Servlet Filter Holder
 */
public class FilterHolder extends Holder<Filter>
{

    public static final Logger3 LOG = LoggerFactory.getLogger(FilterHolder.class);

    public transient FilterRegistration _filterRegistration;
    public transient Filter _filter;

    public FilterHolder()
    {
        this(Holder.Source.EMBEDDED);
    }

    public FilterHolder(Holder.Source source)
    {
        super(source);
    }

    @Override
    public void doStart()
            throws Exception
    {
        super.doStart();

        if (!Filter.class.isAssignableFrom(OooO00o_5))
        {
            String msg = OooO00o_5 + " is not a javax.servlet.Filter";
            super.stop();
            throw new IllegalStateException(msg);
        }

        if (_filter == null)
        {

            try
            {
                _filter = ((ServletHandler.FilterFactory)OooO00o_4.o0000OO()).createFilter(o0ooOO0());
            }
            catch (ServletException se)
            {
                // Instantiation and access failures are rethrown unwrapped, so callers see the
                // reflective error itself; any other cause leaves the ServletException as thrown.
                Throwable cause = se.getRootCause();
                if (cause instanceof InstantiationException)
                    throw (InstantiationException)cause;
                if (cause instanceof IllegalAccessException)
                    throw (IllegalAccessException)cause;
                throw se;
            }
        }

        // A new registration is built on every start and must exist before init, which receives
        // it.
        _filterRegistration = new FilterRegistration();

        _filter.init(_filterRegistration);
    }

    @Override
    public void doStop()
            throws Exception
    {
        Filter filter = _filter;
        if (filter != null)
        {
            try
            {
                destroyInstance(filter);
            }
            catch (Exception e)
            {
                LOG.warn(e);
            }
        }

        // When the instance is dropped, the next doStart creates a fresh filter through the
        // factory; when it is kept, init runs again on the destroyed instance.
        if (!OooO00o_7)
            _filter = null;

        _filterRegistration = null;

        super.doStop();
    }

    public void destroyInstance(Object o)
            throws Exception
    {
        // Null is ignored; any other argument must be a Filter or the cast throws
        // ClassCastException.
        if (o == null)
            return;
        Filter f = (Filter)o;
        f.destroy();
        o0ooOoO().o0000oo(f);
    }


    /**
     * @return Returns the filter.
     */
    public Filter getFilter()
    {
        return _filter;
    }

    @Override
    public String toString()
    {
        return getName();
    }

    public class FilterRegistration extends Holder<Filter>.OooO0O0 implements Registration
    {
        public FilterRegistration()
        {
            super();
        }
    }

}
