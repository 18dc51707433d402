package com.torvinor.repository.entity.po
