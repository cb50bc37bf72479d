package com.bytedance.ep.utils
