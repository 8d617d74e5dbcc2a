// Stand-in for com.tf.xcom.clipart.event.ClipArtListener of the outside library com.tf.xcom, which cannot be had; written from this project's calls.
package com.tf.xcom.clipart.event;

import java.util.EventListener;

public interface ClipArtListener extends EventListener {
  void onSelected(ClipArtEvent event);

  void onCancelled(ClipArtEvent event);

  void onInserted(ClipArtEvent event);

  void onError(ClipArtEvent event);
}
