// Stand-in for the report platform (kd.bos), served by no registry.
package kd.bos.form.events;

public interface HyperLinkClickListener {

    void hyperLinkClick(HyperLinkClickEvent event);
}
