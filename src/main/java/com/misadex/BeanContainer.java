package com.misadex;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.jetty.util.component.Destroyable;
import org.eclipse.jetty.util.log.Logger;

/**
 * Beans are kept in add order. Managed Lifecycle2 beans start in that order and stop and destroy
 * in reverse.
 */
public class BeanContainer extends ContainerBase implements Destroyable, TextWritable
{
    public static final Logger LOG = LoggerFactory.getLogger(BeanContainer.class);
    /**
     * Iterators work on a snapshot, so beans may be added or removed during the loops below.
     */
    public final List<Bean> beans = new CopyOnWriteArrayList<Bean>();
    public boolean started = false;

    @Override
    public void doStart() throws Exception
    {
        // Managed beans start before the container's own doStart. Beans already running are
        // skipped.
        for (Bean b: beans)
        {
            if (b.managed && b.bean instanceof Lifecycle2)
            {
                Lifecycle2 l = (Lifecycle2)b.bean;
                if (!l.isRunning())
                    l.start();
            }
        }
        // Set before super.doStart, so a managed bean added from then on starts at once.
        started = true;
        super.doStart();
    }

    @Override
    public void doStop() throws Exception
    {
        // Cleared first so beans added while stopping are not started. The container stops before
        // its beans.
        started = false;
        super.doStop();

        ArrayList<Bean> reverse = new ArrayList<Bean>(beans);
        Collections.reverse(reverse);
        for (Bean b: reverse)
        {
            if (b.managed && b.bean instanceof Lifecycle2)
            {
                Lifecycle2 l = (Lifecycle2)b.bean;
                if (l.isRunning())
                    l.stop();
            }
        }
    }

    @Override
    public void destroy()
    {
        ArrayList<Bean> reverse = new ArrayList<Bean>(beans);
        Collections.reverse(reverse);
        for (Bean b: reverse)
        {
            // Unmanaged beans are not destroyed, but clear() still drops them from the list.
            if (b.bean instanceof Destroyable && b.managed)
                ((Destroyable)b.bean).destroy();
        }
        beans.clear();
    }

    /**
     * @param b
     *            The bean to check
     * @return True if the bean has been added to this container.
     */
    public boolean containsBean(Object b)
    {
        for (Bean bean : beans)
        {
            // Compares by identity, so equal but distinct objects count as different beans.
            if (bean.bean == b)
                return true;
        }

        return false;
    }

    /**
     * Adds the bean. It is managed unless it is a Lifecycle bean that has
     * already been started.
     *
     * @param o
     *            The bean to add
     * @return True if the bean was added.
     *
     */
    public boolean addBean(Object o)
    {
        // A non-Lifecycle2 bean is always managed. A Lifecycle2 bean is managed only if not yet
        // started.
        return addBean(o, !(o instanceof Lifecycle2) || !((Lifecycle2)o).isStarted());
    }

    /**
     * Adds the bean. If the bean implements Lifecycle the bean is started with
     * the lifecycle of this instance (if managed is true).
     *
     * @param o
     *            The bean to add
     * @param managed
     *            True if the bean is to be managed (started/stopped/destroyed)
     *            with the container.
     * @return True if the bean was added. False if the bean is already
     *         in this container.
     *
     */
    public boolean addBean(Object o, boolean managed)
    {
        // a bean is added only once
        if (containsBean(o))
            return false;

        // The bean is listed before it is started. If start fails, it stays in the list and the
        // error is rethrown as a RuntimeException.
        Bean b = new Bean(o);
        b.managed = managed;
        beans.add(b);

        if (o instanceof Lifecycle2)
        {
            Lifecycle2 l = (Lifecycle2)o;
            // If the container is not started or the bean is unmanaged, nothing starts here.
            // doStart later starts managed beans.
            if (managed && started)
            {
                try
                {
                    l.start();
                }
                catch (Exception e)
                {
                    throw new RuntimeException(e);
                }
            }
        }
        return true;
    }

    /**
     * @return A new list of all beans of the container.
     */
    public Collection<Object> getBeans()
    {
        return getBeans(Object.class);
    }

    /**
     * Get the beans of the container that are assignable to the given class.
     *
     * @param clazz the class of the beans
     * @return List of all beans of the container that are assignable
     * to the given class.
     * @param <T> the Bean class type
     */
    public <T> List<T> getBeans(Class<T> clazz)
    {
        // A new list each call, so changes to it do not affect the container.
        ArrayList<T> beans_of_type = new ArrayList<T>();
        for (Bean bean : beans)
        {
            if (clazz.isInstance(bean.bean))
            {
                beans_of_type.add((T)bean.bean);
            }
        }
        return beans_of_type;
    }

    /**
     * Get the bean of the container that is assignable to the given class.
     * Returns the first of such beans.
     *
     * @param clazz the class of the bean
     * @return the first bean of the container that is assignable
     * to the given class, {@code null} otherwise.
     * @param <T> the Bean class type
     */
    public <T> T getBean(Class<T> clazz)
    {
        // Returns the first match in add order, or null if none match.
        for (Bean bean : beans)
        {
            if (clazz.isInstance(bean.bean))
            {
                return (T)bean.bean;
            }
        }
        return null;
    }

    /**
     * Removes the bean
     *
     * @param o
     *            The bean to remove
     * @return True if the bean has been removed
     *
     */
    public boolean removeBean(Object o)
    {
        for (Bean b : beans)
        {
            if (b.bean == o)
            {
                // Removes only the first match, by identity, and does not stop or destroy the
                // bean.
                beans.remove(b);
                return true;
            }
        }
        return false;
    }

    public void dump()
    {
        try
        {
            writeTo(System.err, "");
        }
        catch (IOException e)
        {
            LOG.warn(e);
        }
    }

    public void dumpSelf(Appendable out) throws IOException
    {
        out.append(String.valueOf(this)).append(" - ").append(getState()).append("\n");
    }

    public static void dumpBean(Appendable out, Object o) throws IOException
    {
        try
        {
            // Any Throwable from toString or getState is printed after " => " instead of ending
            // the dump.
            if (o instanceof Lifecycle2)
                out.append(String.valueOf(o)).append(" - ").append(ContainerBase.getState((Lifecycle2)o)).append("\n");
            else
                out.append(String.valueOf(o)).append("\n");
        }
        catch (Throwable t)
        {
            out.append(" => ").append(t.toString()).append('\n');
        }
    }

    @Override
    public void writeTo(Appendable out, String indent) throws IOException
    {
        dumpSelf(out);

        // Each child line starts with " +- ". The last child's subtree is indented with spaces and
        // the others with " |  ", so the vertical bar ends at the last child.
        int size = beans.size();
        if (size == 0)
            return;

        int i = 0;
        for (Bean b : beans)
        {
            i++;

            out.append(indent).append(" +- ");

            if (b.managed && b.bean instanceof TextWritable)
                ((TextWritable)b.bean).writeTo(out, indent + (i == size ? "    " : " |  "));
            else
                dumpBean(out,b.bean);

        }

        if (i != size)
            out.append(indent).append(" |\n");
    }


    /**
     * Dump an array of collections
     */
    public static void dumpCollections(Appendable  out, String indent, Collection<?>... c) throws IOException
    {
        // Empty arguments, or collections that are all empty, print nothing.
        if (c.length == 0)
            return;
        
        // Counted across all collections, so only the overall last element gets the closing
        // indent.
        int size = 0;
        for (Collection<?> collection: c)
            size += collection.size();
        
        if (size ==0)
            return;
        
        int i = 0;
        for (Collection<?> collection: c)
        {    
            for (Object o:collection)
            {
                i++;

                out.append(indent).append(" +- ");

                if (o instanceof TextWritable)
                    ((TextWritable)o).writeTo(out, indent + (i == size ? "    " : " |  "));
                else
                    dumpBean(out,o);

            }


            // A " |" spacer follows each collection except the one holding the overall last
            // element.
            if (i != size)
                out.append(indent).append(" |\n");
        }

    }
    
    public class Bean
    {
        /**
         * Volatile so a change to managed is seen by other threads reading the list.
         */
        public volatile boolean managed = true;
        public final Object bean;

        public Bean(Object b)
        {
            this.bean = b;
        }

        @Override
        public String toString()
        {
            return "{" + bean + "," + managed + "}";
        }
    }
}
