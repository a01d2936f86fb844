/*
 * Mutable bean holding one topic name, null until setTopicName is called.
 */
package com.zenvovan.wordmeds.Module;

/**
 * One row of the topic list: a name from TopicMaster.
 */
public class TopicName {

    private String topicName;

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }
}
