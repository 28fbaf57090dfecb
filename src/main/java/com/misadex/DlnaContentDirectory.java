/*
 * Serves a fixed DLNA content directory with one root and three media folders. browse asks
 * ContainerBuilder for the container with the requested id. It copies that container's
 * sub-containers and items into a DIDLContent and serializes the result as DIDL XML. The child
 * count is reported as both the returned and the total number. Root id "0" yields three fixed
 * folders; "10", "30" and "20" list items from MediaContentDao; any other id yields an empty
 * result.
 */
package com.misadex;

import java.util.List;

import org.fourthline.cling.support.contentdirectory.AbstractContentDirectoryService;
import org.fourthline.cling.support.contentdirectory.ContentDirectoryErrorCode;
import org.fourthline.cling.support.contentdirectory.ContentDirectoryException;
import org.fourthline.cling.support.contentdirectory.DIDLParser;
import org.fourthline.cling.support.model.BrowseFlag;
import org.fourthline.cling.support.model.BrowseResult;
import org.fourthline.cling.support.model.DIDLContent;
import org.fourthline.cling.support.model.SortCriterion;
import org.fourthline.cling.support.model.container.Container;
import org.fourthline.cling.support.model.item.Item;

public class DlnaContentDirectory extends AbstractContentDirectoryService {
	@Override
	public BrowseResult browse(String objectID, BrowseFlag browseFlag, String filter, long firstResult,
							   long maxResults, SortCriterion[] orderby)
			throws ContentDirectoryException {
		Container resultBean = ContainerBuilder.buildContainer(objectID);
		DIDLContent d = new DIDLContent();

		// Only the children are copied; the built container itself is not part of the response.
		for (Container container : resultBean.getContainers()) {
			d.addContainer(container);
		}
		for (Item item : resultBean.getItems()) {
			d.addItem(item);
		}
		// The count was kept in step with the added children by buildContainer; for the root it is
		// 3.
		int count = resultBean.getChildCount();
		String content;
		try {
			content = new DIDLParser().generate(d);
		} catch (Exception ex) {
			// Any serialization failure is reported to the client as CANNOT_PROCESS, with the
			// exception text.
			throw new ContentDirectoryException(ContentDirectoryErrorCode.CANNOT_PROCESS, ex.toString());
		}
		// The same count fills both slots, so a root browse returns 3 of 3 and an unknown id
		// returns 0 of 0.
		return new BrowseResult(content, count, count);
	}

	public static class ContainerBuilder {
		/**
		 * Builds the container for the given id.
		 * @param containerId "0" for the root, "10" audio, "30" images, "20" videos
		 * @return Container
		 */
		public static Container buildContainer(String containerId) {
			Container resultBean = new Container();
			// Starting at zero means an id matching no branch returns a container with no children
			// and count 0.
			resultBean.setChildCount(0);
			// The root folders are added in the order audio "10", images "30", videos "20", and
			// the DIDL output keeps that order.
			if ("0".equals(containerId)) {
				Container audioContainer = new Container();
				audioContainer.setId("10");
				audioContainer.setParentID("0");
				audioContainer.setClazz(DidlClasses.AUDIO_CONTAINER);
				audioContainer.setTitle("Audios");
				resultBean.addContainer(audioContainer);
				// The count is bumped after each addition so it always equals the number of
				// children added.
				resultBean.setChildCount(resultBean.getChildCount() + 1);
				Container imageContainer = new Container();
				imageContainer.setId("30");
				imageContainer.setParentID("0");
				imageContainer.setClazz(DidlClasses.IMAGE_CONTAINER);
				imageContainer.setTitle("Images");
				resultBean.addContainer(imageContainer);
				resultBean.setChildCount(resultBean.getChildCount() + 1);
				Container videoContainer = new Container();
				videoContainer.setId("20");
				videoContainer.setParentID("0");
				videoContainer.setClazz(DidlClasses.VIDEO_CONTAINER);
				videoContainer.setTitle("Videos");
				resultBean.addContainer(videoContainer);
				resultBean.setChildCount(resultBean.getChildCount() + 1);
			} else if ("10".equals(containerId)) {
				// Each browse of a media folder creates a new MediaContentDao from the application
				// context; the same pattern repeats for images and videos.
				MediaContentDao dao = new MediaContentDao(AppContext.getContext());
				List<Item> items = dao.getAudioItems();
				for (Item item : items) {
					resultBean.addItem(item);
					resultBean.setChildCount(resultBean.getChildCount() + 1);
				}
			} else if ("30".equals(containerId)) {
				MediaContentDao dao = new MediaContentDao(AppContext.getContext());
				List<Item> items = dao.getImageItems();
				for (Item item : items) {
					resultBean.addItem(item);
					resultBean.setChildCount(resultBean.getChildCount() + 1);
				}
			} else if ("20".equals(containerId)) {
				MediaContentDao dao = new MediaContentDao(AppContext.getContext());
				List<Item> items = dao.getVideoItems();
				for (Item item : items) {
					resultBean.addItem(item);
					resultBean.setChildCount(resultBean.getChildCount() + 1);
				}
			}
			return resultBean;
		}

	}

}
