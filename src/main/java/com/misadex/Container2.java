package com.misadex;

import org.eclipse.jetty.util.log.Logger;
import java.lang.ref.WeakReference;
import java.util.EventListener;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.jetty.util.LazyList;

/**
 * Container.
 * <p>
 * Utility class for containing Dependent beans and notifying interested 
 * parties of changes.
 * 
 */
public class Container2
{
    public static final Logger LOG = LoggerFactory.getLogger(Container2.class);
    public final CopyOnWriteArrayList<ContainerListener> listeners  = new CopyOnWriteArrayList<>();
    /** 
     * Update a bean.
     * Fires a remove event for the old value and an add event for the new value.
     *
     * @param o First bean (Usually where the relationship field is defined)
     * @param old The old value of the field
     * @param value The New value of the field
     * @param name Name of the field.
     */
    public void update(Object o, Object old, Object value, String name)
    {
        // Nothing fires when old equals value; a null on either side suppresses only that side's
        // event, and the remove always comes before the add.
        if (old!=null && !old.equals(value))
            fireRemoveEvent(o,old,name);
        if (value!=null && !value.equals(old))
            fireAddEvent(o,value,name);
    }
    
    
    /** 
     * Update a bean.
     * Add a dependency between an aggregate bean and a dependent bean.
     * @param o First bean (Usually where the relationship field is defined)
     * @param old The old value of the field
     * @param value The New value of the field
     * @param name Name of the field.
     * @param dependent If true, the value is added as a dependent bean of 
     * the aggregate.
     */
    public void update(Object o, Object old, Object value, String name,boolean dependent)
    {
        // The remove event fires before removeBean, while addBean runs before the add event.
        if (old!=null && !old.equals(value))
        {
            fireRemoveEvent(o,old,name);
            if (dependent)
                removeBean(old);
        }
            
        if (value!=null && !value.equals(old))
        {
            if (dependent)
                addBean(value);
            
            fireAddEvent(o,value,name);
        }
    }
    
    /* ------------------------------------------------------------ */
    /** 
     * Update an array of beans.
     * Call {@link #update(Object, Object[], Object[], String, boolean)} with false.
     * @param parent First bean (Usually where the relationship field is defined)
     * @param old The old array value of the field
     * @param nuw The New array value of the field
     * @param name Name of the field.
     */
    public void update(Object parent, Object[] old, Object[] nuw, String name)
    {
        update(parent,old,nuw, name, false);
    }

    /* ------------------------------------------------------------ */
    /** 
     * Update a bean.
     * Add a dependency between an aggregate bean and a set of dependent beans.
     * If the old array is not null, a remove event is fired for each old value
     * that is not present in the new values array.
     * If the value array is not null, an add event is fired for each new value
     * that is not in the old values array.
     * @param parent First bean (Usually where the relationship field is defined)
     * @param old The old array value of the field
     * @param nuw The New array value of the field
     * @param name Name of the field.
     * @param managed If true, the value is added as a managed bean of 
     * the aggregate.
     */
    public void update(Object parent, Object[] old, Object[] nuw, String name,boolean managed)
    {
        // Create list of the things added
        Object[] add = null;
        if (nuw!=null)
        {
            add = new Object[nuw.length];
            // Equal entries are matched with equals, and each match nulls old[j] in the caller's
            // array. With old [a] and nuw [a,a], index 1 consumes the match and index 0 becomes a
            // new add of a.
            for (int i=nuw.length; i-->0;)
            {
                boolean newChild = true;
                if (old!=null)
                {
                    // A null in nuw never matches, so add[i] stays null and is skipped below.
                    for (int j=old.length; j-->0;)
                        if (nuw[i]!=null && nuw[i].equals(old[j]))
                        {
                            old[j]=null;
                            newChild=false;
                        }
                }
                if (newChild)
                    add[i]=nuw[i];
            }
        }
        
        // Send remove events
        if (old!=null)
        {
            // Every remove is sent, in reverse index order, before any add event.
            for (int i=old.length; i-->0;)
            {
                if (old[i]!=null)
                {
                    fireRemoveEvent(parent,old[i],name);
                    if (managed)
                        removeBean(old[i]);
                }
            }
        }
        
        if (add!=null)
        {
            // Adds go in forward index order; when managed, addBean precedes each event.
            for (int i=0;i < add.length; i++)
            {
                if (add[i]!=null)
                {
                    if (managed)
                        addBean(add[i]);
                    fireAddEvent(parent,add[i],name);
                }
            }
        }
    }
    

    /* ------------------------------------------------------------ */
    /**
     * @param bean the bean to be added
     */
    public void addBean(Object bean)
    {
        // Only notifies listeners; the container itself keeps no record of beans.
        if (listeners!=null)
            for (int i=0;i<LazyList.size(listeners);i++)
            {
                ContainerListener listener= (ContainerListener)LazyList.get(listeners,i);
                listener.beanAdded(bean);
            }
    }

    
    /* ------------------------------------------------------------ */
    /**
     * @param child the bean to be removed
     */
    public void removeBean(Object child)
    {
        if (listeners!=null)
            for (int i=0;i<LazyList.size(listeners);i++)
                ((ContainerListener)LazyList.get(listeners,i)).beanRemoved(child);
    }

    
    /* ------------------------------------------------------------ */
    /**
     * @param child the child added to the parent
     */
    public final void fireAddEvent(Object parent, Object child, String relationship)
    {
        if (LOG.isDebugEnabled())
            LOG.debug("Container "+parent+" + "+child+" as "+relationship);
        if (listeners!=null)
        {
            // One event object is shared by every listener for this change.
            ContainerEvent event = new ContainerEvent(this,parent,child,relationship);
            for (int i=0;i<LazyList.size(listeners);i++)
                ((ContainerListener)LazyList.get(listeners,i)).relationAdded(event);
        }
    }
    
    /* ------------------------------------------------------------ */
    /**
     * @param child the child removed from the parent
     */
    public final void fireRemoveEvent(Object parent, Object child, String relationship)
    {
        if (LOG.isDebugEnabled())
            LOG.debug("Container " + parent + " - " + child + " as " + relationship);
        if (listeners != null)
        {
            ContainerEvent event = new ContainerEvent(this,parent,child,relationship);
            for (int i=0;i< LazyList.size(listeners); i++)
                ((ContainerListener)LazyList.get(listeners,i)).relationRemoved(event);
        }
    }
    
    /* ------------------------------------------------------------ */
    public interface ContainerListener extends EventListener
    {
        void beanAdded(Object child);
        void beanRemoved(Object child);
        void relationAdded(ContainerEvent event);
        void relationRemoved(ContainerEvent event);
    }
    
    /* ------------------------------------------------------------ */
    public static class ContainerEvent
    {
        /**
         * Weak references let parent and child be collected, after which get() returns null.
         */
        public final WeakReference<Object> parent;
        public final WeakReference<Object> child;
        public String relationship;
        public Container2 container;
        
        public ContainerEvent(Container2 c, Object p, Object o, String r)
        {
            container=c;
            parent=new WeakReference<Object>(p);
            child=new WeakReference<Object>(o);
            relationship=r;
        }
        
        @Override
		public String toString()
        {
            return parent.get()+"---"+relationship+"-->"+child.get();
        }
        
        @Override
		public int hashCode()
        {
            return System.identityHashCode(parent.get())+System.identityHashCode(child.get())+relationship.hashCode();
        }
        
        @Override
		public boolean equals(Object o)
        {
            if (o!=null && o instanceof ContainerEvent)
            {
                ContainerEvent e = (ContainerEvent)o;
                // Parent and child compare by identity of the referents; the other event's
                // relationship must not be null.
                return e.parent.get()==parent.get() &&
                e.child.get()==child.get() &&
                e.relationship.equals(relationship);
            }
            return false;
        }
    }
}
